/*
 * Manages installed apps in three pager tabs: user apps, system apps and uninstall records, with a
 * title-bar search box and sort menu. The current tab index comes from the starting intent and
 * then from page selection. It picks which FmSoftBase receives button clicks, search text and sort
 * items, and decides what the three bottom buttons show. The search input shows a clear icon while
 * it has text, and a tap over that icon empties the field without raising the keyboard.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ItemMenuBuilder;
import net.ixtano.himanager.common.ViewUtils;
import net.ixtano.himanager.softmng.AppType;
import net.ixtano.himanager.softmng.SoftManagerPrefs;
import net.ixtano.himanager.softmng.SoftSuggestTask;
import net.ixtano.himanager.softmng.TrashFileUtils;
import net.ixtano.himanager.softmng.UninstallerAgent;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;
import net.ixtano.himanager.ui.common.FmActivityBase;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.common.TabStripViewPager;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * ActSoftUninstall <br />
 * 用户/系统应用程序管理，提供搜索功能。
 */
public class ActSoftUninstall extends FmActivityBase implements
		OnPageChangeListener, TextWatcher, OnClickListener, OnTouchListener {

	/**
	 * Entry order matches the tab indexes used by currentTab: 0 is user apps, 1 system apps and 2
	 * uninstall records.
	 */
	private List tabFragments;
	private int currentTab;
	private SelectButton selectButton;
	private EditText searchInput;
	private View searchBar;
	private SoftManagerPrefs cloudHelper;
	private DialogHelper dialog;
	private TabStripViewPager pager;
	public static boolean cloudTipsShown;

	/**
	 * 创建Tab Fragment
	 */
	private List buildTabs() {
		// 用户应用程序列表Fragment
		tabFragments.add(FmAppList.newInstance(
				this.getString(R.string.my_app_user), AppType.USER));
		// 系统应用程序列表Fragment
		tabFragments.add(FmAppList.newInstance(
				this.getString(R.string.my_app_all), AppType.SYSTEM));
		// 卸载记录Fragment
		tabFragments.add(FmAppList.newInstance(
				this.getString(R.string.my_app_records), AppType.TRASH));
		return tabFragments;
	}

	/**
	 * 根据标签页更新底部按钮
	 */
	private void updateButtons(int tabIndex) {
		// Reads the app type from the fragment's arguments under extra_applist_type rather than
		// from the index; an empty text is passed for each button a tab has no action for.
		Fragment fragment = (Fragment) tabFragments.get(tabIndex);
		AppType appType = (AppType) fragment.getArguments().getSerializable(
				"extra_applist_type");
		// 用户应用程序列表
		if (appType == AppType.USER) {
			selectButton.setButton1Text("");
			selectButton.setButton2Text("");
			selectButton.setButton3Text(this.getString(R.string.soft_uninstall_title));
		} else if (appType == AppType.SYSTEM) {
			// 系统应用程序列表
			selectButton.setButton1Text("");
			selectButton.setButton2Text(this.getString(R.string.cloud_menu));
			selectButton.setButton3Text(this.getString(R.string.soft_uninstall_title));
		} else if (appType == AppType.TRASH) {
			selectButton.setButton1Text(this.getString(R.string.menu_refresh));
			selectButton.setButton2Text(this.getString(R.string.action_delete));
			selectButton.setButton3Text(this.getString(R.string.menu_clear));
		}
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		// 获取是否隐藏联网推荐提示的偏好设置
		this.cloudHelper = new SoftManagerPrefs(this);
		this.dialog = new DialogHelper(this);
		tabFragments = new ArrayList();

		setTitleRes(R.string.soft_uninstall_title);

		// 设置底部按钮，隐藏右边复选框
		selectButton = (SelectButton) findViewById(android.R.id.button1);
		selectButton.setSelectButtonOnClickListener(this);
		selectButton.setCheckBoxVisible(false);
		findViewById(R.id.common_header_btn_share).setOnClickListener(this);
		this.setTitleText(this.getString(R.string.sysapp));
		this.setMenuClickListener(this);
		this.setActionClickListener(this);
		this.showActions();

		// Tab index from the intent, defaulting to 0 (user apps); it must be set before
		// setCurrentItem and updateButtons, since both read it.
		this.currentTab = this.getIntent().getIntExtra(
				"extra_current_tab", 0);
		pager = (TabStripViewPager) findViewById(R.id.app_main_pager);
		pager.setFragments(this.getSupportFragmentManager(), this.buildTabs());
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(this.currentTab);
		this.updateButtons(this.currentTab);

		UninstallerAgent.startRetry(this);
	}

	public void onTitleChanged(String title) {
		// Nothing here
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The right drawable is the clear icon that onTouch hit-tests; it is removed when the
		// field is empty, so an empty box shows no icon.
		if (this.searchInput != null) {
			if (TextUtils.isEmpty(editable)) {
				this.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						0, 0);
			} else {
				this.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ic_search_text_action_bar, 0);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View view) {
		// Every click, title-bar ones included, first resolves the fragment of the current tab;
		// each case then checks that list type, so a button with no action on a tab does nothing.
		FmSoftBase current = (FmSoftBase) tabFragments.get(this.currentTab);
		switch (view.getId()) {
		case android.R.id.text1:
			// 刷新
			if (current.getListType() == AppType.TRASH) {
				current.reloadList();
			}
			break;
		case android.R.id.text2:
			// On the system tab, the second button starts cloud suggestions only when the network
			// check passes: a dialog comes first unless its tip was hidden, and the dialog's
			// listener gets the fragment; otherwise the suggestion task runs at once.
			if (current.getListType() == AppType.SYSTEM) {
				// 联网推荐
				if (TrashFileUtils.ensureNetworkAvailable((Context) this)) {
					if (!cloudHelper.isCloudSuggestTipsHidden()) {
						// 提示是否不再显示联网推荐
						this.dialog
								.showOkCancelDialog(
										this.getString(R.string.tips),
										this.getString(R.string.cloud_tips_title),
										this.getString(R.string.confirm_and_not_display_again),
										"key_notshow_cloud_suggest_tips",
										false, true, new UninstallDialogListener(
										this, current));
					} else {
						new SoftSuggestTask(current).execute();
					}
				}
			}
			// 删除
			else if (current.getListType() == AppType.TRASH) {
				current.deleteSelected();
			}
			break;
		case R.id.select_buttons_selall:
			if (current.getListType() == AppType.TRASH) {
				current.refreshList();
			} else {
				current.onListCleared();
			}
			break;
		case R.id.common_header_btn_share:
			// 搜索框
			if (this.searchBar != null
					&& this.searchBar.getVisibility() != View.GONE) {
				this.searchBar.setVisibility(View.GONE);
				Animation anim = AnimationUtils.makeOutAnimation(this, false);
				this.searchBar.startAnimation(anim);
				this.searchInput.setText("");
				AppUtils.hideKeyboard(this, this.searchInput.getWindowToken());
			}
			break;
		case R.id.titlebar_button_menu:
			// 显示排序菜单项
			ArrowPopupWindow primaryCommand = new ArrowPopupWindow(view);
			ItemMenuBuilder menuBuilder = ViewUtils.createItemMenu(
					(HiManagerApplication) this.getApplicationContext(),
					primaryCommand);
			menuBuilder.addSoftItem(SortField.DATE, current);
			menuBuilder.addSoftItem(SortField.TITLE, current);
			menuBuilder.addSoftItem(SortField.SIZE, current);
			// 卸载记录
			if (current.getListType() == AppType.TRASH) {
				menuBuilder.addSoftItem(SortField.APPTYPE, current);
			} else {
				menuBuilder.addSoftItem(SortField.APPSTATE, current);
				SoftManagerPrefs prefs = new SoftManagerPrefs(this
						.getApplicationContext());
				if (current.getListType() == AppType.SYSTEM)
					if (prefs.isFirstRunCloud()) {
						menuBuilder.addSoftItem(SortField.UNI_SCALE, current);
						menuBuilder.addSoftItem(SortField.SAFE_NUM, current);
						menuBuilder.addSoftItem(SortField.SUGGEST, current);
					}
			}
			menuBuilder.show();
			break;
		case R.id.titlebar_button_action:
			this.searchInput = (EditText) this
					.findViewById(R.id.common_header_search_input);
			this.searchInput.setOnTouchListener(this);
			this.searchInput.addTextChangedListener(this);
			// 切换搜索框
			this.searchBar = this.findViewById(R.id.common_header_search_box);
			// Visibility and animation both read the state before the change: a hidden box slides
			// in and becomes visible, while a shown box slides out and is hidden.
			int visibility = this.searchBar.getVisibility() == View.GONE ? View.VISIBLE
					: View.GONE;
			Animation animation = this.searchBar.getVisibility() == View.GONE ? AnimationUtils
					.makeInAnimation(this, true) : AnimationUtils
					.makeOutAnimation(this, false);
			this.searchBar.startAnimation(animation);
			this.searchBar.setVisibility(visibility);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_main);
		this.initViews();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int page, float offset, int pixel) {
	}

	@Override
	public void onPageSelected(int page) {
		// Keeps the index used by onClick and onTextChanged in step with the pager.
		this.currentTab = page;
		this.updateButtons(this.currentTab);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each text change goes only to the current tab's fragment, so the other tabs do not
		// receive it.
		FmSoftBase current = (FmSoftBase) this.tabFragments.get(this.currentTab);
		current.onStatusText(s);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int dx = (int) event.getX();
			if (this.searchInput != null) {
				Drawable searchIcon = this.getResources().getDrawable(
						R.drawable.ic_search_text_action_bar);
				// The tap counts as hitting the clear icon when x lies within the icon's width of
				// the right edge and the field has text; e.g. a 480 px field with a 48 px icon
				// accepts x above 432.
				if (dx > this.searchInput.getWidth()
						- searchIcon.getIntrinsicWidth()
						&& !TextUtils.isEmpty(this.searchInput.getText())) {
					// 清空搜索框
					this.searchInput.setText("");

					// 禁掉键盘弹出
					int newInputType = this.searchInput.getInputType();
					// The event is fed to the field while its input type is 0, then the saved type
					// is restored; returning true stops the touch from being handled again.
					this.searchInput.setInputType(0);
					this.searchInput.onTouchEvent(event);
					this.searchInput.setInputType(newInputType);
					return true;
				}
			}
		}

		// Other touches fall through to the field's own handling.
		return false;
	}
}
