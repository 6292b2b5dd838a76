/*
 * Task-manager screen that hosts three pages in a tab-strip pager: processes, auto-start and the
 * smarter page. Its action bar's sort and search buttons are shown only on page 1, the auto-start
 * page, and both route back to this activity's onClick. Text typed into the search field flows
 * through afterTextChanged to the auto-start fragment's filter.
 */
package net.ixtano.himanager.ui.task;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.ItemMenuBuilder;
import net.ixtano.himanager.common.ViewUtils;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.TabStripViewPager;

public class FmActTaskMain extends FmActivityBase implements ViewPager.OnPageChangeListener, View.OnTouchListener,
TextWatcher, View.OnClickListener{
	private TabStripViewPager pager;
	/**
	 * Holds the pages in tab order; buildFragments fills it, so it must be created before that
	 * call.
	 */
	private ArrayList fragments;
	private EditText searchEdit;
	private View searchBar;
	
	/** The auto-start page, which receives the search text */
	FmAutoStart autoStartFragment;
	
	/**
	 * The current sort key; onClick compares it against four fixed keys to mark the active menu
	 * entry.
	 */
	String sortKey = "sort_by_startevent_enable";

	public void onActionBarEvent(String key) {
	}

	// The sort (first) and search (second) buttons sit in this screen's own action bar.
	private void setPrimaryActionListener(View.OnClickListener l) {
		findViewById(R.id.actionbar_custom_view_image1).setOnClickListener(l);
	}

	/**
	 * The search button and the search bar's close icon share one listener, and onClick tells them
	 * apart by view id.
	 */
	private void setSecondaryActionListener(View.OnClickListener l) {
		findViewById(R.id.actionbar_custom_view_image2).setOnClickListener(l);
		findViewById(R.id.main_search_close).setOnClickListener(l);
	}

	private void showFirstActionButton() {
		findViewById(R.id.actionbar_custom_view_image1).setVisibility(View.VISIBLE);
	}

	private void showSecondActionButton() {
		findViewById(R.id.actionbar_custom_view_image2).setVisibility(View.VISIBLE);
	}

	private void hideFirstActionButton() {
		findViewById(R.id.actionbar_custom_view_image1).setVisibility(View.GONE);
	}

	private void hideSecondActionButton() {
		findViewById(R.id.actionbar_custom_view_image2).setVisibility(View.GONE);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Reads the pager's current item rather than position; index 1 is the auto-start page
		// because buildFragments adds it second.
		if (1 == pager.getCurrentItem()) {
			showFirstActionButton();
			showSecondActionButton();
		} else {
			hideFirstActionButton();
			hideSecondActionButton();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_activity_with_slide_actionbar);

		// Page 0, the process list, is shown unless the launching intent carries a "FocusItem"
		// extra.
		int taskFocusItem = 0;
		setTitleText(getString(R.string.str_title_task_manager));
		setPrimaryActionListener(this);
		setSecondaryActionListener(this);
		setMenuClickListener(new ActTaskMainSettingsClickListener(this));
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null)
			taskFocusItem = localBundle.getInt("FocusItem", 0);

		fragments = new ArrayList();
		pager = ((TabStripViewPager) findViewById(R.id.pager));
		pager.setFragments(getSupportFragmentManager(), buildFragments());
		pager.setCurrentItem(taskFocusItem);
		// The listener is attached after setCurrentItem, so the initial page never reaches
		// onPageSelected; the block below sets the button visibility for it instead.
		pager.setOnPageChangeListener(this);
		if (1 == pager.getCurrentItem()) {
			showFirstActionButton();
			showSecondActionButton();
		} else {
			hideFirstActionButton();
			hideSecondActionButton();
		}
	}
	
	private List buildFragments() {
		fragments.add(FmProcess.newInstance(getString(R.string.str_procces_title)));
		// The auto-start page is also kept in autoStartFragment so search text can reach it.
		fragments.add(autoStartFragment = FmAutoStart.newInstance(getString(R.string.str_auto_start_title)));
		fragments.add(FmSmarter.newInstance(getString(R.string.str_smarter_title)));
		return fragments;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (searchEdit != null) {
			if (TextUtils.isEmpty(s)) {
				// Empty text removes the right-hand clear icon and any other text shows it;
				// onTouch measures taps against that icon's width.
				searchEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else {
				searchEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock_clock_ic_sys_search_cancel_disabled_holo_dark, 0);
			}
		}
		// Runs for every change, including the empty text set by the close button or the clear
		// icon, which hands an empty pattern to the fragment's filter.
		autoStartFragment.filterGroups(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.actionbar_custom_view_image1 :
				ArrowPopupWindow popup = new ArrowPopupWindow(v);
				ItemMenuBuilder actionMenu = ViewUtils.createItemMenu(this, popup);
				// Each entry shows the pressed radio icon only when sortKey is its key; with the
				// default "sort_by_startevent_enable", the first entry is marked.
				actionMenu.addItem(getString(R.string.str_sort_startevent), sortKey == "sort_by_startevent_enable" ? R.drawable.bg_radio_pressed : R.drawable.bg_radio_normal, new ActTaskStartEventSortClick(this));
				actionMenu.addItem(getString(R.string.str_sort_whitedlisted), sortKey == "sort_by_autostart_wlist" ? R.drawable.bg_radio_pressed : R.drawable.bg_radio_normal, new ActTaskAutostartSortClick(this));
				actionMenu.addItem(getString(R.string.str_sort_installdate), sortKey == "sort_by_installed_date" ? R.drawable.bg_radio_pressed : R.drawable.bg_radio_normal, new ActTaskInstalledDateSortClick(this));
				actionMenu.addItem(getString(R.string.str_sort_appname), sortKey == "sort_by_appname" ? R.drawable.bg_radio_pressed : R.drawable.bg_radio_normal, new ActTaskAppNameSortClick(this));
				actionMenu.show();
				break;
			case R.id.actionbar_custom_view_image2 :
				searchEdit = (EditText) findViewById(R.id.main_search_edit);
				searchEdit.setOnTouchListener(this);
				searchEdit.addTextChangedListener(this);
				
				searchBar = findViewById(R.id.main_search_bar);
				// Both the new visibility and the animation are chosen from the visibility before
				// the change: a hidden bar slides in and becomes visible, and a shown bar slides
				// out and is hidden.
				int visibility = searchBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
				Animation anim = (searchBar.getVisibility() == View.GONE) ? AnimationUtils.makeInAnimation(this, true) : AnimationUtils.makeOutAnimation(this, false);
				searchBar.startAnimation(anim);
				searchBar.setVisibility(visibility);
				break;
			case R.id.main_search_close :
				// Acts only while the bar is shown; clearing the text also resets the filter
				// through afterTextChanged, and the keyboard is hidden with the field's window
				// token.
				if (searchBar.getVisibility() != View.GONE) {
					searchBar.setVisibility(View.GONE);
					anim = AnimationUtils.makeOutAnimation(this, false);
					searchBar.startAnimation(anim);
					searchEdit.setText("");
					AppUtils.hideKeyboard(this, searchEdit.getWindowToken());
				}
				break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// x is relative to the field, so with a width of 600 and a 48-pixel icon, taps past x
			// = 552 count as hits on the icon.
			int x = (int) event.getX();
			if (searchEdit != null) {
				Drawable d = getResources().getDrawable(R.drawable.lock_clock_ic_sys_search_cancel_disabled_holo_dark);
				// A tap on the clear icon at the right edge empties the search field
				if (x > searchEdit.getWidth() - d.getIntrinsicWidth() && !TextUtils.isEmpty(searchEdit.getText())) {
					searchEdit.setText("");
					// The touch is passed to the field while its input type is 0, then the saved
					// type is put back; returning true stops the field's own touch handling for
					// this event.
					int inputType = searchEdit.getInputType();
					searchEdit.setInputType(0);
					searchEdit.onTouchEvent(event);
					searchEdit.setInputType(inputType);
					return true;
				}
			}
		}
		return false;
	}
}
