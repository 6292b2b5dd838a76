/*
 * Reverse of ToggleClickListener: when a toggle reports a state change, reads the current device
 * setting through LogicPowerMode or system APIs and updates the toggle's checked state, label or
 * image level according to its view ID.
 */
package net.ixtano.himanager.power;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;
import net.ixtano.himanager.ui.common.OnToggleStateChangedListener;

class ToggleStateUpdater implements OnToggleStateChangedListener {
	final LogicPowerMode mode;

	ToggleStateUpdater(LogicPowerMode mode) {
		this.mode = mode;
	}

	@Override
	public void onStateChanged(WidgetMutiStateToggle toggle) {
		switch (toggle.getId()) {
		case R.id.toggle_wifi: {// wifi
			toggle.setChecked(mode.isWifiEnabled());
			// 获取wifi SSID
			String ssid = null;
			// The SSID is only looked up while Wi-Fi is fully enabled; otherwise, or when it is
			// empty, the label falls back to the Wi-Fi name.
			if (mode.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
				WifiInfo localWifiInfo = mode.wifiManager.getConnectionInfo();
				if (localWifiInfo != null) {
					ssid = localWifiInfo.getSSID();
				}
			}
			toggle.setText((TextUtils.isEmpty(ssid)) ? mode.context
					.getString(R.string.power_wifi) : ssid);
			break;
		}
		case R.id.toggle_data:// 移动数据
			toggle.setChecked(mode.isMobileDataEnabled());
			break;
		case R.id.toggle_bluetooth:// 蓝牙
			// Transitional states only change the label and leave the checked state as it was;
			// unknown states change nothing.
			switch (mode.getBluetoothState()) {
			case BluetoothAdapter.STATE_OFF:
				toggle.setChecked(false);
				break;
			case BluetoothAdapter.STATE_TURNING_ON:
				toggle.setText(mode.context.getString(R.string.state_enabling));
				break;
			case BluetoothAdapter.STATE_ON:
				toggle.setChecked(true);
				break;
			case BluetoothAdapter.STATE_TURNING_OFF:
				toggle.setText(mode.context.getString(R.string.state_disabling));
				break;
			default:
				break ;
			}
			break;
		case R.id.toggle_airplane:// 飞行模式
			toggle.setChecked(mode.isAirplaneMode());
			break;
		case R.id.toggle_sync:// 同步
			toggle.setChecked(ContentResolver.getMasterSyncAutomatically());
			break;
		case R.id.toggle_brightness:// 亮度
			mode.updateBrightnessIcon((TextView) toggle);
			break;
		case R.id.toggle_ringer:
			// Checked means the ringer is not normal, matching ModeSettingsApplier where
			// ringtoneMute 0 asks for the normal ringer.
			toggle.setChecked(mode.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
			break;
		case R.id.toggle_vibrate:
			toggle.setChecked(mode.isVibrateOn());
			break;
		case R.id.toggle_screen_rotate:
			toggle.setChecked(mode.isAutoRotate());
			break;
		case R.id.toggle_media_volume:
			toggle.setChecked(mode.isMediaMute());
			break;
		case R.id.toggle_haptic:
			toggle.setChecked(mode.isHapticEnabled());
			break;
		case R.id.toggle_animation_level:
			// Multi-level settings show their level as an image level instead of a checked state.
			toggle.updateImageLevel(mode.getAnimationLevel());
			break;
		case R.id.toggle_afwall:// 防火墙
			// The firewall toggle's state comes from DataSyncChecker rather than LogicPowerMode.
			toggle.setChecked(DataSyncChecker.isEnabled(mode.context));
			break;
		case R.id.toggle_gps:
			toggle.setChecked(mode.isLocationEnabled());
			break;
		case R.id.toggle_screen_timeout:
			toggle.updateImageLevel(mode.getScreenTimeoutLevel());
			break;
		default:
			break;
		}
	}
}
