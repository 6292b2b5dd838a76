/*
 * Shows apps in an expandable list backed by AppGroupAdapter over reportList, which a LoadAppsTask
 * started in onCreate loads. The title bar's action button toggles an animated search bar whose
 * text drives the adapter's filter. The menu button opens a popup for sorting by install date or
 * by app name. A clear icon drawn at the right end of the search field empties it when tapped,
 * which onTouch handles. The cancel button hides the bar, clears the text and hides the keyboard.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.adblock.AppGroupAdapter;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.ItemMenuBuilder;
import net.ixtano.himanager.common.ViewUtils;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;
import net.ixtano.himanager.ui.common.FmActivityBase;

public class ActAdReport extends FmActivityBase implements TextWatcher,View.OnClickListener,View.OnTouchListener {
	List reportList = new ArrayList();
	View progressView;
	private ExpandableListView listView;
	private LoadAppsTask loadTask;
	AppGroupAdapter adapter;
	private EditText searchInput;
	private View searchBar;

	@Override
	public void afterTextChanged(Editable editable) {
		// 根据输入的文本，显示或者隐藏输入框的清除按钮
		if (searchInput != null) {
			if (TextUtils.isEmpty(editable)) {
				searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else {
				searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bg_search_clear, 0);
			}
		}
		// Every text change, including a change back to empty, re-runs the adapter's filter with
		// the current text.
		if(adapter != null && editable != null){
			adapter.getFilter().filter(editable);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The green icon marks the entry whose key matches the adapter's current search keyword;
		// the other entry gets the gray one.
		case R.id.titlebar_button_menu:
			String sortKey = adapter.getSearchKeyword();
			ArrowPopupWindow arrowPopupWindow = new ArrowPopupWindow(v);
			ItemMenuBuilder menuBuilder = ViewUtils.createItemMenu(this,
					arrowPopupWindow);
			menuBuilder.addItem(
					getString(R.string.sort_by_install_date),
					(sortKey == "sort_by_installed_date") ? R.drawable.ic_widget_green_ret
							: R.drawable.ic_widget_gary_ret,
					new SortByInstalledDateListener(this));
			menuBuilder.addItem(getString(R.string.sort_by_app_name),
					(sortKey == "sort_by_appname") ? R.drawable.ic_widget_green_ret
							: R.drawable.ic_widget_gary_ret, new SortByAppNameListener(
							this));
			menuBuilder.show();
			break;
		case R.id.titlebar_button_action:
			// searchInput and searchBar are first assigned here. Until then onTouch and
			// afterTextChanged find searchInput null and skip their field work.
			searchInput = (EditText) findViewById(R.id.et_search);
			searchInput.setOnTouchListener(this);
			searchInput.addTextChangedListener(this);
			searchBar = findViewById(R.id.search_bar);
			// The target visibility and the animation are both chosen from the visibility before
			// it changes. A hidden bar grows in from the right and becomes visible; a shown bar
			// shrinks to the top and becomes gone.
			int popVisiblity = searchBar.getVisibility() == View.GONE?View.VISIBLE:View.GONE;
			Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
					searchBar.getVisibility() == View.GONE?R.anim.anim_grow_from_right:R.anim.anim_shrink_to_top);
			anim.setDuration(300);
			searchBar.startAnimation(anim);
			searchBar.setVisibility(popVisiblity);
			break;
		case R.id.bt_cancel:
			if (searchBar.getVisibility() != View.GONE){
				searchBar.setVisibility(View.GONE);
				anim = AnimationUtils.loadAnimation(getApplicationContext(),
						 R.anim.anim_shrink_to_top);
				anim.setDuration(300);
				searchBar.startAnimation(anim);
				searchInput.setText("");
				AppUtils.hideKeyboard(this, searchInput.getWindowToken());
			}
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ad_report);
		setTitleText(getString(R.string.ad_report_title));
		setMenuClickListener(this);
		setActionClickListener(this);
		showActions();
		progressView = findViewById(android.R.id.progress);
		findViewById(android.R.id.text1).setVisibility(View.GONE);
		findViewById(android.R.id.button1).setVisibility(View.GONE);
		listView = (ExpandableListView) findViewById(android.R.id.list);
		
		adapter = new AppGroupAdapter(this, reportList, listView);
		listView.setAdapter(adapter);
		loadTask = new LoadAppsTask(this);
		loadTask.execute(new Void[] {});
	}

	@Override
	protected void onDestroy() {
		if (loadTask!= null){
			// cancel(true) asks the running load task to stop and may interrupt its background
			// thread.
			loadTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP){
			int eventX = (int) event.getX();
			if (searchInput != null) {
				Drawable drawable = getResources().getDrawable(R.drawable.bg_search_clear);
				// A release counts as a tap on the clear icon when it lands within the icon's
				// intrinsic width of the field's right edge, and only while there is text. For
				// example, on a 480 px field with a 60 px icon, any x beyond 420 qualifies.
				if (eventX > searchInput.getWidth() - drawable.getIntrinsicWidth() && !TextUtils.isEmpty(searchInput.getText())) {
					searchInput.setText("");
					int inputType = searchInput.getInputType();
					searchInput.setInputType(0);// 禁止键盘弹出
					// The release still reaches the field while its input type is 0, then the old
					// type is put back. Returning true consumes the touch.
					searchInput.onTouchEvent(event);
					searchInput.setInputType(inputType);//恢复输入模式
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
