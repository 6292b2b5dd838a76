/*
 * Manages the white list: the screen loads apps into an expandable list, and the user can search,
 * sort, check items and save the checked ones. LoadAppsTask is started in onCreate and works with
 * the items list that the ProcessCleanAdapter displays. Typing in the search field filters the
 * adapter through afterTextChanged, and onTouch clears the text when the clear icon is tapped. The
 * save action runs SaveWListTask on the checked items; onDestroy cancels both tasks.
 */
package net.ixtano.himanager.ui.task;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.ProcessCleanAdapter;
import net.ixtano.himanager.common.ItemMenuBuilder;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.ViewUtils;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class FmWListMgt extends FmActivityBase implements TextWatcher,OnClickListener,OnTouchListener{

	View progressView;
	private CheckBox selectAllCheckBox;
	private ExpandableListView listView;
	ProcessCleanAdapter listAdapter;
	MessageDialog progressDialog;
	private LoadAppsTask loadTask;

	private EditText searchEdit;
	private View searchBar;

	/**
	 * Created in the constructor so the adapter built in onCreate receives a non-null list, the
	 * same list instance the adapter displays.
	 */
	List items;
	
	public FmWListMgt() {
		super();
		items = new ArrayList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fm_activity_task_wlist_mgt);

		setTitleText(getString(R.string.tip_wlist_title));
		setSortClickListener(this);
		setSearchClickListener(this);
		showActionButtons();
		
		progressView = findViewById(android.R.id.progress);
    	
    	// The select button's check box and the button itself both report to onClick; the check
    	// box arrives as android.R.id.checkbox.
    	SelectButton selectButton = (SelectButton) findViewById(android.R.id.button1);
    	selectAllCheckBox = selectButton.getCheckBox();
    	selectAllCheckBox.setOnClickListener(this);
    	selectButton.setSelectButtonOnClickListener(this);
    	listView = (ExpandableListView) findViewById(android.R.id.list);
    	listAdapter = new ProcessCleanAdapter(this, items,listView);
    	listView.setAdapter(listAdapter);
    	progressDialog = new MessageDialog(FmWListMgt.this);
    	
    	loadTask = new LoadAppsTask(this);
    	loadTask.execute();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// searchBar and searchEdit stay null until the first search click assigns them.
		case R.id.ib_filter://隐藏搜索栏
			// Hiding also clears the search text, which
			// resets the filter through afterTextChanged.
			if (searchBar.getVisibility() != View.GONE) {
				searchBar.setVisibility(View.GONE);
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_top_out);
				animation.setDuration(300);
				searchBar.startAnimation(animation);
				searchEdit.setText("");
				// The keyboard is hidden using the search field's window token.
				AppUtils.hideKeyboard(this, searchEdit.getWindowToken());
			}
			break;
		case android.R.id.text1://添加选择到白名单
			// The checked items are passed as the single element of a List array, matching the
			// task's varargs execute.
			List selectedItems = listAdapter.getCheckedItems();
			filterTask = new SaveWListTask(this);
			filterTask.execute(new List[]{selectedItems});
			break;
		case android.R.id.checkbox:
			listAdapter.setAllChecked(selectAllCheckBox.isChecked());
			break;
		case R.id.tv_sort:
			// Each sort entry shows the checked icon when the adapter's current keyword matches
			// that entry's key, and the unchecked icon otherwise.
			String sortKeyword = listAdapter.getKeyword();
			ArrowPopupWindow popupWindow = new ArrowPopupWindow(v);
			ItemMenuBuilder builder = ViewUtils.createItemMenu(this,
					popupWindow);
			builder.addItem(getString(R.string.installed_sort_by_process),
					sortKeyword == "sort_by_process_wlist" ? R.drawable.ic_checked
							: R.drawable.ic_uncheck,
					new WListSortByProcessClick(this));
			builder.addItem(getString(R.string.installed_sort_by_date),
					sortKeyword == "sort_by_installed_date" ? R.drawable.ic_checked
							: R.drawable.ic_uncheck,
					new WListSortByDateClick(this));

			builder.addItem(getString(R.string.installed_sort_by_app_name),
					sortKeyword == "sort_by_appname" ? R.drawable.ic_checked
							: R.drawable.ic_uncheck,
					new WListSortByAppNameClick(this));
			builder.show();
			break;
		case R.id.action_search:
			// The search field and bar are looked up and the touch and text listeners are attached
			// each time this button is clicked.
			searchEdit = (EditText) findViewById(R.id.et_search_keyword);
	    	searchEdit.setOnTouchListener(this);
		    searchEdit.addTextChangedListener(this);
		    
			searchBar = findViewById(R.id.frame_search);
			// The bar toggles between visible and gone, and the animation is chosen from the
			// visibility before the change: push in when it was gone, push out otherwise.
			int state = searchBar.getVisibility() == View.GONE ? View.VISIBLE: View.GONE;
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
					searchBar.getVisibility() == View.GONE ? R.anim.push_top_in: R.anim.push_top_out);
			animation.setDuration(300);
			searchBar.startAnimation(animation);
			searchBar.setVisibility(state);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Both background tasks are cancelled before the activity is torn down.
		if (loadTask != null) loadTask.cancel(true);
		if (filterTask != null) filterTask.cancel(true);
		super.onDestroy();
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A tap counts as hitting the clear icon when it lifts within the icon's intrinsic width
		// from the right edge; for a field 400 px wide and a 48 px icon, any x above 352 clears
		// the text.
		if (event.getAction() == MotionEvent.ACTION_UP && searchEdit != null) {
			int x = (int) event.getX();
			Drawable drawableRight = getResources().getDrawable(R.drawable.btn_clear);
			if (x > searchEdit.getWidth() - drawableRight.getIntrinsicWidth()) {
				if (!TextUtils.isEmpty(searchEdit.getText())) {
					searchEdit.setText("");
					// The input type is switched to TYPE_NULL only while the field handles the
					// touch, so the tap does not open the soft keyboard; the original type is then
					// restored.
					int inType = searchEdit.getInputType(); // backup the input
															// type
					searchEdit.setInputType(InputType.TYPE_NULL); // disable
																	// soft
																	// input
					searchEdit.onTouchEvent(event); // call native handler
					searchEdit.setInputType(inType); // restore input type
					return true; // consume touch event
				}
			}
		}
		// Other touches return false so the field keeps its normal behaviour.
		return false;
	}

	//	输入框事件监听
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (searchEdit != null) {//修正输入框clear按钮
			if (TextUtils.isEmpty(s)) searchEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			else searchEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_clear, 0);
		}
		// Every edit re-filters the adapter; empty text filters with an empty string.
		if (listAdapter != null && s!=null) listAdapter.getFilter().filter(s);
    	
		
	}
	
	
	/**
	 * Holds the running save task so onDestroy can cancel it.
	 */
	private SaveWListTask filterTask;

	// The sort and search buttons sit in this screen's own bar; the filter button closes the search bar.
	private void setSortClickListener(OnClickListener l) {
		findViewById(R.id.tv_sort).setOnClickListener(l);
	}

	private void setSearchClickListener(OnClickListener l) {
		findViewById(R.id.action_search).setOnClickListener(l);
		findViewById(R.id.ib_filter).setOnClickListener(l);
	}

	/**
	 * Sort and search buttons are made visible explicitly.
	 */
	private void showActionButtons() {
		findViewById(R.id.tv_sort).setVisibility(View.VISIBLE);
		findViewById(R.id.action_search).setVisibility(View.VISIBLE);
	}
}
