/*
 * Tabbed settings screen. onCreate adds five tabs whose tags are XML resource ids written as
 * decimal strings. Switching tabs loads a PrefListFragment for that id into R.id.content, and the
 * fragment hands its screen back through onScreenChanged. The activity then walks the screen,
 * attaching the shared change handler and itself as click listener and filling in summaries.
 * onPreferenceClick stores the clicked dialog and HM preferences in fields that onClick,
 * updateTimeSummaries and onResume read later, so those calls depend on a preceding preference
 * click.
 */
package net.ixtano.himanager.ui.pref;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.file.ApkInstaller;
import net.ixtano.common.file.FileDownloader;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.DeviceTypeUtil;
import net.ixtano.himanager.autoclean.ShortcutCreator;
import net.ixtano.himanager.backup.BackupCallback;
import net.ixtano.himanager.backup.BackupManager;
import net.ixtano.himanager.calllog.CarrierUtils;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.BackupManagerHolder;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.net.FlowStatsManager;
import net.ixtano.himanager.net.SimUtils;
import net.ixtano.himanager.screenshot.ScreenShotService;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * 设置多Tab Activity
 * 
 */
public class SettingsActivity extends FragmentActivity implements
		OnClickListener, OnPreferenceChangeListener, OnPreferenceClickListener,
		OnTabChangeListener, BackupCallback, ScreenListener {

	/**
	 * Assigned in initTabs; createTabIndicator needs it to be set first.
	 */
	TabHost tabHost;
	/**
	 * The most recent non-null screen reported by a tab fragment.
	 */
	PreferenceScreen screen;
	/**
	 * The last clicked DialogPreference; onClick and updateTimeSummaries use it without a null
	 * check.
	 */
	DialogPreference dialogPreference;
	/**
	 * The last clicked HMPreference, whose summary is refreshed in onResume.
	 */
	private HMPreference hmPreference;

	/**
	 * Created after initTabs in onCreate, which is why initSummary checks it for null.
	 */
	BackupManager backupManager;

	/**
	 * 备份设置
	 */
	private static String backupSettingKey = "key_backup_setting";
	/**
	 * 还原设置
	 */
	private static String restoreSettingKey = "key_restore_setting";

	private static String cleanerShortcutKey = "create_task_cleaner_shortcut";

	private static String depthCleanerShortcutKey = "create_task_depth_cleaner_shortcut";

	List tabList = new ArrayList();

	/**
	 * One handler is shared by every preference and by this activity's own onPreferenceChange.
	 */
	private OnPreferenceChangeListener changeListener = new PreferenceChangeHandler(this);

	/**
	 * 备份/还原设置确认层的监听器
	 */
	private OnClickListener createConfirmListener(boolean confirm,
			Preference preference) {
		// confirm true starts a backup and false starts a restore when the dialog button is
		// pressed.
		return new ConfirmClickListener(this, confirm, preference);
	}

	private void initPreference(Preference preference) {
		// List and edit text preferences are run once through the handler with their stored value,
		// read as a string with "" as the default, so their summary is right when the screen first
		// appears.
		preference.setOnPreferenceChangeListener(changeListener);
		if (preference instanceof net.ixtano.himanager.ui.pref.HMListPreference
				|| preference instanceof HMEditTextPreference)
			changeListener
					.onPreferenceChange(preference, PreferenceManager
							.getDefaultSharedPreferences(
									preference.getContext()).getString(
									preference.getKey(), ""));
	}

	private void initSummary(Preference preference) {
		String key = preference.getKey();
		if (preference.getKey().equals(
				"key_pref_intercept_setting_intercept_model")) {
			// The stored int indexes R.array.call_intercept; for example, 2 selects the third
			// entry. An index past the array's end throws. This key defaults to 0, while the
			// switch model key below defaults to 3.
			int index = preference.getSharedPreferences().getInt(
					preference.getKey(), 0);
			preference.setSummary(getResources().getStringArray(
					R.array.call_intercept)[index]);
		}
		if (preference.getKey().equals(
				"key_pref_intercept_setting_switch_model")) {
			int index = preference.getSharedPreferences().getInt(
					preference.getKey(), 3);
			preference.setSummary(getResources().getStringArray(
					R.array.call_intercept)[index]);
		}
		if (key.equals("key_screenshot_savepath")) {
			String path = "";
			// If the directory cannot be resolved, the exception message is shown as the summary
			// in place of a path.
			try {
				path = ScreenShotService.getScreenshotDir(this).getPath();
			} catch (IOException e) {
				e.printStackTrace();
				path = e.getMessage();
			}

			preference.setSummary(path);
		} else if (key.equals(backupSettingKey) && backupManager != null) {
			preference.setSummary(backupManager
					.formatLastBackupSummary(preference.getSummary()));
		}
	}

	/**
	 * 根据SIM运营商代码选择运营商设置Tab
	 * 
	 */
	private int getOperatorTabId() {

		int id = R.xml.pref_operator_setting;
		String operator = CarrierUtils.getSimOperator2(getApplicationContext());
		// The operator code is compared without a null check, so a null from getSimOperator2
		// throws here. Every operator has the same settings screen, which an unmatched code keeps.
		if (operator.equals("46000")
				|| operator.equals("46002"))
			id = R.xml.pref_operator_setting;
		else if (operator.equals("46001"))
			id = R.xml.pref_operator_setting;
		else if (operator.equals("46003"))
			id = R.xml.pref_operator_setting;

		return id;

	}

	View createTabIndicator(int resourceId) {
		// The indicator is inflated against the tab widget without being attached to it; addTab
		// attaches it later.
		View tabIndicator = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.tab_indicator_holo, tabHost.getTabWidget(),
						false);

		final TextView tabTitle = (TextView) tabIndicator
				.findViewById(android.R.id.title);
		tabTitle.setText(resourceId);
		return tabIndicator;
	}

	void initTabs() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup must run before addTab when the TabHost is looked up by id.
		tabHost.setup();

		tabHost.getTabWidget().setOrientation(LinearLayout.VERTICAL);

		// Each tag is an XML resource id written as a string; onTabChanged parses it back with
		// Integer.valueOf.
		tabHost.addTab(tabHost
				.newTabSpec(String.valueOf(R.xml.pref_general_setting))
				.setIndicator(createTabIndicator(R.string.tab_title_settings))
				.setContent(new EmptyTabContentFactory(this, this)));

		tabHost.addTab(tabHost
				.newTabSpec(String.valueOf(R.xml.pref_intercept_setting))
				.setIndicator(createTabIndicator(R.string.tab_title_intercept))
				.setContent(new EmptyTabContentFactory(this, this)));

		// On Meizu systems this tab shows the task manager preferences; elsewhere it shows the
		// network settings.
		tabHost.addTab(tabHost
				.newTabSpec(
						String.valueOf(DeviceTypeUtil.isMeizuSystem() ? R.xml.prefs_taskmanager
								: R.xml.net_settings))
				.setIndicator(createTabIndicator(R.string.tab_title_firwall))
				.setContent(new EmptyTabContentFactory(this, this)));

		tabHost.addTab(tabHost
				.newTabSpec(String.valueOf(R.xml.pref_screenshot_setting))
				.setIndicator(createTabIndicator(R.string.tab_title_screenshot))
				.setContent(new EmptyTabContentFactory(this, this)));

		tabHost.addTab(tabHost.newTabSpec(String.valueOf(getOperatorTabId()))
				.setIndicator(createTabIndicator(R.string.tab_title_operator))
				.setContent(new EmptyTabContentFactory(this, this)));

		// The starting tab comes from the "key_tabid" extra when that extra is non-empty, and
		// otherwise is the general tab. The extra must be a numeric tag, or the parse in
		// onTabChanged throws.
		String tabId = TextUtils.isEmpty(getIntent().getStringExtra(
				"key_tabid")) ? String
				.valueOf(R.xml.pref_general_setting) : getIntent()
				.getStringExtra("key_tabid");

		tabHost.setCurrentTabByTag(tabId);
		// Called directly because the listener is registered only afterwards; this call loads the
		// first fragment.
		onTabChanged(tabId);

		tabHost.setOnTabChangedListener(this);

		// The tab strip is hidden when the "key_is_hide_tabs" extra is true.
		findViewById(android.R.id.tabs).setVisibility(
				getIntent().getBooleanExtra("key_is_hide_tabs", false) ? View.GONE
						: View.VISIBLE);
	}

	void initPreferences(PreferenceGroup preference) {

		boolean isSystem = false;
		boolean isUpdateSystemApp = false;

		// 非MTK平台移除双卡设置
		if (!SimUtils.isMtkPlatform()) {
			// The dual SIM preference is removed on non-MTK platforms.
			Preference child = preference.findPreference("is_mtk_dual_sim");
			if (child != null)
				preference.removePreference(child);
		}

		ApplicationInfo appInfo = this.getApplicationInfo();
		isSystem = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		isUpdateSystemApp = (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
		LogUtil.debug(this.getPackageName(), "isSystemApp" + isSystem
				+ "isSystemUpdateApp" + isUpdateSystemApp);
		// The uninstall preference is kept only for system apps and updated system apps.
		if (!isSystem && !isUpdateSystemApp) {
			Preference child = preference.findPreference("pref_uninstall");
			if (child != null)
				preference.removePreference(child);
		}

		// The count is read after the removals above. Groups are walked recursively. Each leaf
		// gets the change handler; dialog and HM leaves also get this activity as click listener,
		// and HM leaves have their summary filled in.
		for (int i = 0; i < preference.getPreferenceCount(); i++) {
			Preference child = preference.getPreference(i);
			if (child instanceof PreferenceGroup) {
				initPreferences((PreferenceGroup) child);
			} else {
				initPreference(child);
				if (child instanceof DialogPreference)
					child.setOnPreferenceClickListener(this);
				if (child instanceof HMPreference) {
					child.setOnPreferenceClickListener(this);
					initSummary(child);
				}
			}
		}
	}

	@Override
	public void onScreenChanged(PreferenceScreen preferenceScreen, int tabId) {
		// A null screen is ignored and leaves the previous screen in place.
		if (preferenceScreen != null) {
			initPreferences(preferenceScreen);
			screen = preferenceScreen;
		}
	}

	@Override
	public void onBackupFinished(boolean succeedOrFailed, boolean isBoolean,
			String text) {
		// The message is shown as a toast whether the backup succeeded or failed.
		ToastUtils.showToast(getApplicationContext(), text);
	}

	/**
	 * 更新静音模式时间段
	 */

	public void updateTimeSummaries() {
		// Only the two silent-time keys are affected, with defaults of "23:00" for the start and
		// "07:30" for the end.
		String key = dialogPreference.getKey();
		if ("key_pref_intercept_setting_switch_time_begin"
				.equals(key)) {
			String time = dialogPreference.getSharedPreferences().getString(
					key, "23:00");
			dialogPreference.setSummary(time);
		}
		if ("key_pref_intercept_setting_switch_time_end".equals(key)) {
			String time = dialogPreference.getSharedPreferences().getString(
					key, "07:30");
			dialogPreference.setSummary(time);
		}
	}

	@Override
	public void showToast(String text) {
		ToastUtils.showShortToast(getApplicationContext(), text);
	}

	@Override
	public void onProgress(String text) {
		ToastUtils.showShortToast(getApplicationContext(), text);
	}

	@Override
	public void restartApp(String pkgName) {
		IntentHelper.restartHiManagerService(getApplicationContext());
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Acts only on the positive button, for the dialog preference stored by the last
		// onPreferenceClick.
		String key = dialogPreference.getKey();

		FlowStatsManager manager = FlowStatsManager
				.getInstance(getApplicationContext());

		switch (which) {
		default:
			break;

		case DialogInterface.BUTTON_POSITIVE:
			if (key.equals("pref_uninstall")) {
				Intent i = new Intent();
				// If the uninstaller app has a launcher activity it is started; otherwise its APK
				// is downloaded and handed to an ApkInstaller.
				ResolveInfo info = AppUtils.findLauncherActivity(this,
						"net.ixtano.uninstaller");
				if (info != null) {
					i.setClassName(
							"net.ixtano.uninstaller",
							info.activityInfo.name);
					startActivity(i);
				} else {
					FileDownloader downloader = new FileDownloader(this,
							"https://apps.example/wap/download/uninstaller.apk",
							1000, this
									.getString(R.string.manage_apkfile_mgr_dialog_prompt),
							this.getString(R.string.notification_text_download),
							new ApkInstaller(), 0, 0);
					downloader.startDownload();
				}
			}

			// The first key clears all flow statistics, and the next clears the per-app firewall
			// flow logs.
			if (key.equals("pref_clear_all_stat_data")) {
				manager.clearAllData();
				ToastUtils.showShortToast(getApplicationContext(),
						R.string.pref_clear_all_stat_data_done);
			}

			if (key.equals("pref_clear_all_firewall_data")) {
				manager.clearAppFlowLogs();
				ToastUtils
						.showShortToast(
								getApplicationContext(),
								getString(R.string.pref_clear_all_stat_data_done));
			}

			// Time summaries are refreshed after every positive click, whichever key was clicked.
			updateTimeSummaries();
			break;
		}
	}

	/**
	 * life cycle
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initTabs looks up the tab host.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);
		initTabs();
		backupManager = BackupManagerHolder.getInstance(this)
				.createBackupManager();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// Delegates to the same handler that the preferences use directly.
		return changeListener.onPreferenceChange(preference, newValue);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		// The clicked preference is stored before any other handling, so a later dialog button
		// click can find it.
		if (preference instanceof DialogPreference)
			dialogPreference = (DialogPreference) preference;
		if (preference instanceof HMPreference)
			hmPreference = (HMPreference) preference;
		// Any exception from showing the confirmation dialog is reported as a toast and does not
		// stop the shortcut checks below.
		try {
			if (preference.getKey().equals(backupSettingKey))
				new DialogHelper(this).showConfirm(
						getString(R.string.dialog_backup_title),
						getString(R.string.dialog_backup_msg),
						createConfirmListener(true, preference),
						getString(android.R.string.ok), true);
			else if (preference.getKey().equals(restoreSettingKey)) {
				new DialogHelper(this).showConfirm(
						getString(R.string.dialog_restore_title),
						getString(R.string.dialog_restore_msg),
						createConfirmListener(false, preference),
						getString(android.R.string.ok), true);
			}
		} catch (Exception e) {
			ToastUtils.showShortToast(getApplicationContext(), e.getMessage());
			e.printStackTrace();
		}

		// The shortcut keys create their home screen shortcut on every click.
		if (preference.getKey().equals(cleanerShortcutKey)) {
			ShortcutCreator.createCleanerShortcut(getApplicationContext());
		}

		if (preference.getKey().equals(depthCleanerShortcutKey)) {
			ShortcutCreator.createDepthCleanerShortcut(getApplicationContext());
		}

		// Returning false leaves the click unconsumed.
		return false;
	}

	@Override
	public void onResume() {
		// Refreshes the summary of the last clicked HM preference when the activity comes back,
		// for example after a backup has changed its text.
		if (hmPreference != null)
			initSummary(hmPreference);
		super.onResume();
	}

	@Override
	public void onTabChanged(String tabId) {
		// The tag is parsed back to the XML resource id, and the content area gets a new fragment
		// for that screen.
		AppUtils.replaceFragment(this, R.id.content,
				PrefListFragment.newInstance(Integer.valueOf(tabId)), false);
	}
}
