/*
 * Hosts the intercept feature as three tabs: logs, black/white list management and the intercept
 * settings page. onCreate reads from the extras which tab to open and which child page of the logs
 * tab to focus. It seeds the default keyword store, shows the on/off toggle with its state from a
 * preference, builds the tabs and selects the requested one. The tab-change listener is registered
 * only after that initial selection. Toggle clicks and the menu button go to listener objects
 * bound to this activity.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.InterceptWordStore;
import net.ixtano.himanager.ui.common.ActTabBase;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.pref.SettingsActivity;

/**
 * 拦截主界面
 */
public class ActMainIntercept extends ActTabBase {
	// 开关按钮
	ToggleButton switchButton;
	// Tab控件
	TabHost tabHost;
	// 首选项
	PreferenceHelper prefs;
	// 对话框
	DialogHelper dialog;
	// 当前标签
	private int currentTab = 0;
	// 指定显示拦截记录的哪一个Tab
	private int childItem = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main_intercept);
		// 取得开关按钮及标题
		switchButton = getToggleButton();
		setTitleText(getString(R.string.intercept_main_title));
		showToggleButton();
		// 从其它Activity切换过来，由对方指定拦截记录上的哪一个Tab
		Bundle b = getIntent().getExtras();
		// Without extras both stay 0: the logs tab and its first child page.
		if (b != null) {
			// 切换到哪个标签
			currentTab = b.getInt("currentTab", 0);
			// 指定拦截记录界面的子标签
			childItem = b.getInt("childCurrentItem", 0);
		}
		// 初始化控件及对话框
		dialog = new DialogHelper(this);
		prefs = new PreferenceHelper(getApplicationContext());
		// 取得Tab控件
		tabHost = getTabHost();
		// 初始化关键字数据库
		new InterceptWordStore(getApplicationContext()).initDefaultWords();
		// 显示开关按钮
		switchButton.setVisibility(View.VISIBLE);
		// 绑定开关按钮点击事件
		switchButton.setOnClickListener(new InterceptToggleClick(
				ActMainIntercept.this));
		// 根据首选项初始化开关状态
		switchButton.setChecked(prefs.getBoolean(
				"key_pref_intercept_setting_intercept_state",
				true));
		// 添加Tab页
		addTabs();
		// 切换到指定标签
		tabHost.setCurrentTab(currentTab);
		// 注册Tab切换监听
		tabHost.setOnTabChangedListener(new TabVisibilityListener(
				ActMainIntercept.this));
		// 注册菜单按钮的点击事件
		setMenuClickListener(new OpenSettingsClick(ActMainIntercept.this));
	}

	/**
	 * 添加Tab标签
	 * 
	 * @param iconResId
	 *            图标ID
	 * @param name
	 *            标签名
	 * @param content
	 *            标签页的Activity
	 */
	private void addTab(int iconResId, String name, Intent content) {
		// Tab标签视图
		View indicator = View.inflate(ActMainIntercept.this,
				R.layout.intercept_tab_indicator, null);
		// 绑定图标和文字
		((ImageView) indicator.findViewById(R.id.img_icon))
				.setImageResource(iconResId);
		((TextView) indicator.findViewById(R.id.tv_text)).setText(name);
		// 根据TAG定制内容，添加Tab
		TabHost.TabSpec spec = tabHost.newTabSpec(name).setIndicator(indicator)
				.setContent(content);
		// Each spec is tagged with its display name, so the tags depend on the string resources.
		tabHost.addTab(spec);
	}

	/** 添加所有Tab标签 */
	private void addTabs() {
		// 拦截记录界面
		Intent i = new Intent(getApplicationContext(), FmInterceptLogs.class);
		// 由对方指定拦截记录上的哪一个Tab
		i.putExtra("FocusItem", childItem);
		// Tabs are added in a fixed order, so currentTab 0 opens the logs, 1 the lists and 2 the
		// settings.
		addTab(R.drawable.selector_tab_intercept_logs, getString(R.string.intercept_tab_logs), i);
		// 黑白名单管理界面
		addTab(R.drawable.selector_tab_intercept_bwlist, getString(R.string.intercept_tab_lists),
				new Intent(ActMainIntercept.this, FmBWListMgt.class));

		// 设置界面
		Intent i2 = new Intent(getApplicationContext(), SettingsActivity.class);
		// 指定设置页
		i2.putExtra("key_tabid",
				String.valueOf(R.xml.pref_intercept_setting));
		// 隐藏设置界面的标签
		i2.putExtra("key_is_hide_tabs", true);
		// The settings page id is passed as a string, and key_is_hide_tabs hides that page's own
		// tabs inside this one.
		addTab(R.drawable.selector_tab_intercept_setting, getString(R.string.intercept_settings_title), i2);
	}
}
