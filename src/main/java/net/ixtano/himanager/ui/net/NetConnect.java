/*
 * Shows the network tools screen. onCreate looks up the Wi-Fi services, preferences and dialog
 * helper, then sends clicks on its rows to a root-checked data clean, a DNS check dialog, a
 * traffic popup menu, hotspot dialogs and tethering settings. The hotspot toggle goes through
 * toggleWifiAp, which either switches the hotspot directly through enableWifiAp or first asks the
 * user in a check dialog whose listeners call back into this activity. While the screen is
 * resumed, a receiver for hotspot state broadcasts is registered and the toggle is re-synced to
 * the real hotspot state. A long press on the connector row installs a launcher shortcut.
 */
package net.ixtano.himanager.ui.net;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ToggleButton;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.RootCheckHelper;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.common.VibrateHelper;
import net.ixtano.himanager.net.ApnSettingManager;
import net.ixtano.himanager.net.DataSwitcher;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.net.WifiApSupport;
import net.ixtano.himanager.ui.common.ArrowPopupWindow;
import net.ixtano.himanager.ui.common.ItemConfig;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class NetConnect extends Activity implements OnClickListener, 
	OnLongClickListener{
	private WidgetSettingItem settingItem;
	ApnSettingManager netManager;
	private WifiApSupport apManager;
	WifiManager wifiManager;
	ToggleButton apToggle;
	private FlowSettings prefs;
    /**
     * Created together with the activity, but registered only between onResume and onPause, so
     * hotspot state broadcasts reach it only while the screen is in the foreground.
     */
    private BroadcastReceiver apStateReceiver = new WifiApStateReceiver(this);
	/**
	 * Rebuilt on every click of the traffic row; only the most recent menu is kept here.
	 */
	private ArrowPopupWindow popupMenu;
	/**
	 * Shared by every dialog on this screen and created in onCreate, so the click handlers depend
	 * on onCreate having run.
	 */
	DialogHelper dialogHelper;
	
	/**
	 * Takes the opposite of the hotspot's current state as the target. The hotspot is switched at
	 * once only when Wi-Fi is off and mobile data is on. Otherwise, and only when switching on, a
	 * check dialog with a do-not-remind option is shown: its OK listener gets the data switcher,
	 * the button and the target state, and its cancel listener resets the button. If the condition
	 * fails and the target is off, nothing is done here.
	 */
	final void toggleWifiAp(ToggleButton button) {
		final boolean newOpen = !apManager.isWifiApEnabled();
		DataSwitcher dataSwitcher = new DataSwitcher(this);
		
		if (!wifiManager.isWifiEnabled() && dataSwitcher.isDataEnabled()) {
			this.enableWifiAp(button, newOpen);
		} else {
			if (newOpen) {
				dialogHelper.showCheckDialog(null, 
						this.getString(R.string.msg_wifi_ap_conditions), 
						null, null, 
						this.getString(R.string.tips_no_longer_remind), 
						"pref_tips_wifi_ap_cond", false, true, 
						this.getString(android.R.string.ok), 
						new WifiToggleOffListener(this, dataSwitcher, button, newOpen), 
						this.getString(android.R.string.cancel), 
						new ToggleResetListener(this, button));
			}
		}
	}
	
	/**
	 * Runs after the user's click has already flipped the button. On first use it only clears the
	 * flag, unchecks the button and opens tethering settings. The same happens when no hotspot
	 * configuration, or no WEP key array, is returned. Otherwise the button is disabled, a toast
	 * announces the new state, and the hotspot is set from a freshly read configuration.
	 */
	final void enableWifiAp(ToggleButton button, boolean newOpen) {
		// 第一次使用热点功能，提示用户并打开设置
		boolean firstTime = prefs.getBoolean("FIRST_TIME_TO_USE_WIFI_AP", true);
		WifiConfiguration config = apManager.getWifiApConfiguration();
		
		if (firstTime) {
			ToastUtils.showShortToast(this, this.getString(R.string.msg_first_use_wifi_ap));
			// The flag is cleared before settings open, so the next toggle skips this branch even
			// if the user leaves settings without configuring anything.
			prefs.setBoolean("FIRST_TIME_TO_USE_WIFI_AP", false);
			// Unchecking undoes the toggle made by the click, because no hotspot change is made on
			// this path.
			button.setChecked(false);
			this.openTetherSettings();
		} else {
			// 没有热点配置，则要求重新配置
			if (config == null || config.wepKeys == null) {
				ToastUtils.showShortToast(this, this.getString(R.string.msg_wifi_ap_not_configed));
				button.setChecked(false);
				this.openTetherSettings();
			} else {
				// 切换期间暂时禁用按钮
				button.setEnabled(false);
				// A ToggleEnableRunnable is posted to run 5000 ms later only on SDK 13 and up;
				// below that, nothing is posted here for the disabled button.
				if (CommonUtils.getSdkVersion() >= 13) {
					new Handler().postDelayed(new ToggleEnableRunnable(this, button), 5000L);
				}
				ToastUtils.showShortToast(this, newOpen ? 
						this.getString(R.string.sys_wifi_ap_on) : 
							this.getString(R.string.sys_wifi_ap_off));
				apManager.setWifiApEnabled(apManager.getWifiApConfiguration(), 
						newOpen);
			}
		}
		
	}
	
	/**
	 * Picks the target activity in this order: on SDK 8, a vendor network activity if it is
	 * installed; otherwise the system tethering settings if present. When neither exists it shows
	 * a failure toast and returns without starting anything.
	 */
	private void openTetherSettings() {
		Intent intent = new Intent();
		ComponentName setCtl = new ComponentName("com.android.settings",
				"com.android.settings.TetherSettings");
		ComponentName mynet = new ComponentName("com.motorola.mynet",
				"com.motorola.mynet.Mynet");

		// 定位到相应的设置activity
		if (CommonUtils.getSdkVersion() == 8 
				&& WifiApSupport.isActivityExists(this, mynet)) {
			intent.setComponent(mynet);
		} else if (WifiApSupport.isActivityExists(this, setCtl)) {
			intent.setComponent(setCtl);
		} else {
			ToastUtils.showShortToast(this, 
					this.getString(R.string.msg_find_tether_setting_fail));
			return;
		}
		this.startActivity(intent);
	}
	
	/**
	 * Asks the launcher, through the install-shortcut broadcast, to add a home-screen icon that
	 * starts WifiConnector in this package, with duplicates disallowed. The vibration and the
	 * confirmation toast follow the broadcast at once, without waiting for any reply from the
	 * launcher.
	 */
	void createShortcut() {
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 文字
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, 
				this.getString(R.string.lbl_wifi_connector_name));
		// 是否允许重复创建
		intent.putExtra("duplicate", false);
		// 目标应用
		Intent it = new Intent();
		it.setComponent(new ComponentName(this.getPackageName(),
				WifiConnector.class.getName()));
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, it);
		// 图片
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(getApplicationContext(),
						R.drawable.ic_shortcut));

		// 发送广播
		this.sendBroadcast(intent);
		VibrateHelper.vibrate(getApplicationContext());
		ToastUtils.showShortToast(getApplicationContext(), 
				this.getString(R.string.msg_shortcut_created));
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; any id not listed falls to default and is ignored.
		switch (v.getId()) {
		case R.id.btn_clean_net_data:
			// The data clean runs only through the root check, which is handed ClearDataCallback
			// to call from checkRoot.
			ClearDataCallback callback = new ClearDataCallback(this);
			RootCheckHelper root = new RootCheckHelper(this, 14, false);
			root.checkRoot(callback);
			break;
		case R.id.btn_check_net_connect:
			// The do-not-remind choice is stored under the preference key given here. The start
			// button runs DnsCheckClickListener, and cancel has no listener.
			this.dialogHelper.showCheckDialog(null, 
					this.getString(R.string.msg_dns_check_start), 
					null, null, 
					this.getString(R.string.tips_no_longer_remind), "pref_dns_check_tips",
					false, true, 
					this.getString(R.string.btn_dns_check_start), 
					new DnsCheckClickListener(this), this.getString(R.string.btn_cancel), null);
			break;
		case R.id.btn_traffic_detail:
			// The popup is anchored to the traffic row, and its six items are added in display
			// order before show2 is called.
			popupMenu = new ArrowPopupWindow(settingItem);
			      // 重新校准流量
            ItemConfig resetTraffic = new ItemConfig();
            resetTraffic.setText(this.getString(R.string.lbl_menu_reset_traffic_data));
            resetTraffic.setIcon(this.getResources().getDrawable(R.drawable.ic_ctx_reset));
            resetTraffic.setClickListener(new ResetTrafficClickListener(this));
            popupMenu.addItem(resetTraffic);

            // 清空日志
            ItemConfig clearLogs = new ItemConfig();
            clearLogs.setText(this.getString(R.string.lbl_menu_clear_logs));
            clearLogs.setIcon(this.getResources().getDrawable(R.drawable.ic_ctx_clear));
            clearLogs.setClickListener(new ClearStatsClickListener(this));
            popupMenu.addItem(clearLogs);
            
            // 删除流量
            ItemConfig deleteStats = new ItemConfig();
            deleteStats.setText(this.getString(R.string.lbl_menu_delete_traffic));
            deleteStats.setIcon(this.getResources().getDrawable(R.drawable.ic_ctx_delete));
            deleteStats.setClickListener(new DeleteTrafficClickListener(this));
            popupMenu.addItem(deleteStats);
            
            // 删除记录
            ItemConfig deleteRecords = new ItemConfig();
            deleteRecords.setText(this.getString(R.string.lbl_menu_delete_records));
            deleteRecords.setIcon(this.getResources().getDrawable(R.drawable.ic_ctx_delete_records));
            deleteRecords.setClickListener(new DeleteRecordsClickListener(this));
            popupMenu.addItem(deleteRecords);
            
            // 按类型选择
            ItemConfig chooseByType = new ItemConfig();
            chooseByType.setText(this.getString(R.string.lbl_menu_choose_by_type));
            chooseByType.setIcon(this.getResources().getDrawable(R.drawable.ic_ctx_choose_type));
            chooseByType.setClickListener(new ChooseItemClickListener(this));
            popupMenu.addItem(chooseByType);
            
            // 流量帮助
            ItemConfig apnHelp = new ItemConfig();
            apnHelp.setText(this.getString(R.string.lbl_menu_help));
            apnHelp.setIcon(this.getResources().getDrawable(R.drawable.ic_ctx_help));
            apnHelp.setClickListener(new ApnHelpClickListener(this));
            popupMenu.addItem(apnHelp);
            
            // Animation style 5 is the same one the firewall screen's sort menu uses.
            popupMenu.setAnimStyle(5);
            popupMenu.show2();
			break;
		case R.id.btn_wifi_connector:
			// This row and the hotspot-toggle row both go through showHiwifiDialog, each with its
			// own launch listener.
			dialogHelper.showHiwifiDialog(new WifiConnectorLaunchListener(this));
			break;
		case R.id.btn_wifi_pwd_backup:
			this.startActivity(new Intent(this, WifiPwdMngNew.class).putExtra(
					"extra_isbackup", true));
			break;
		case R.id.btn_wlan_ap_toggle:
			dialogHelper.showHiwifiDialog(new WifiPwdLaunchListener(this));
			break;
		case R.id.wlan_ap_setting:
			// Below SDK 8 only a toast is shown; from SDK 8 up, tethering settings are opened.
			if (CommonUtils.getSdkVersion() < 8) {
				ToastUtils.showShortToast(this, 
						this.getString(R.string.msg_android_old_for_ap));
			} else {
				this.openTetherSettings();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_net_connect);
		
		dialogHelper = new DialogHelper(this);
		netManager = new ApnSettingManager(this);
		apManager = new WifiApSupport((WifiManager) this
				.getSystemService(Context.WIFI_SERVICE));
		wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		prefs = new FlowSettings(this);
		
		this.findViewById(R.id.btn_clean_net_data).setOnClickListener(this);
		this.findViewById(R.id.btn_check_net_connect).setOnClickListener(this);
		settingItem = (WidgetSettingItem)this.findViewById(R.id.btn_traffic_detail);
		settingItem.setOnClickListener(this);
		this.findViewById(R.id.btn_wifi_connector).setOnClickListener(this);
		this.findViewById(R.id.btn_wifi_connector).setOnLongClickListener(this);
		this.findViewById(R.id.btn_wifi_pwd_backup).setOnClickListener(this);
		this.findViewById(R.id.btn_wlan_ap_toggle).setOnClickListener(this);
		WidgetSettingItem apSettingItem = (WidgetSettingItem)this.findViewById(R.id.wlan_ap_setting);
		apSettingItem.setOnClickListener(this);
		apToggle = apSettingItem.getToggleButton();
		// The embedded toggle gets its own listener, separate from the row click, which opens
		// tethering settings.
		apToggle.setOnClickListener(new NetConnectToggleClickListener(this));
		
		if (!prefs.isTabConnectWifiGuide()) {
			this.startActivity(new Intent(this, NetGuideActivity.class));
		}
		
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wifi_connector:
			this.createShortcut();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter stateFilter = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
        this.registerReceiver(apStateReceiver, stateFilter);
        // Re-reading the state on each resume covers any hotspot changes made while the receiver
        // was unregistered during the pause.
        apToggle.setChecked(this.apManager.isWifiApEnabled());
	}

	/**
	 * The hotspot receiver is registered again by the next onResume.
	 */
	@Override
	protected void onPause() {
		unregisterReceiver(apStateReceiver);
		super.onPause();
	}

}
