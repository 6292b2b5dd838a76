package net.ixtano.himanager.power;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.TextView;

import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;
import net.ixtano.himanager.ui.common.OnToggleStateChangedListener;

/**
 * Refreshes each toggle from the current system state, picking the setting by view id.
 */
class ToggleStateUpdater implements OnToggleStateChangedListener {
	final LogicPowerMode mode;

	ToggleStateUpdater(LogicPowerMode mode) {
		this.mode = mode;
	}

	@Override
	public void onStateChanged(WidgetMutiStateToggle toggle) {
		switch (toggle.getId()) {
		case 2131427636: {// wifi
			toggle.setChecked(mode.isWifiEnabled());
			// 获取wifi SSID
			String ssid = null;
			// The SSID is only read when Wi-Fi is fully enabled; otherwise the plain Wi-Fi label
			// is shown.
			if (mode.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
				WifiInfo localWifiInfo = mode.wifiManager.getConnectionInfo();
				if (localWifiInfo != null) {
					ssid = localWifiInfo.getSSID();
				}
			}
			toggle.setText((TextUtils.isEmpty(ssid)) ? mode.context
					.getString(2131165823) : ssid);
			break;
		}
		case 2131427637:// 移动数据
			toggle.setChecked(mode.isMobileDataEnabled());
			break;
		case 2131427638:// 蓝牙
			switch (mode.getBluetoothState()) {
			case BluetoothAdapter.STATE_OFF:
				toggle.setChecked(false);
				break;
			// Transitional states only change the label and leave the checked state as it was.
			case BluetoothAdapter.STATE_TURNING_ON:
				toggle.setText(mode.context.getString(2131165649));
				break;
			case BluetoothAdapter.STATE_ON:
				toggle.setChecked(true);
				break;
			case BluetoothAdapter.STATE_TURNING_OFF:
				toggle.setText(mode.context.getString(2131165650));
				break;
			default:
				break ;
			}
			break;
		case 2131427639:// 飞行模式
			toggle.setChecked(mode.isAirplaneMode());
			break;
		case 2131427640:// 同步
			toggle.setChecked(ContentResolver.getMasterSyncAutomatically());
			break;
		case 2131427642:// 亮度
			mode.updateBrightnessIcon((TextView) toggle);
			break;
		case 2131427643:
			// Checked means any ringer mode other than normal, so both silent and vibrate count.
			toggle.setChecked(mode.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
			break;
		case 2131427644:
			toggle.setChecked(mode.isVibrateOn());
			break;
		case 2131427645:
			toggle.setChecked(mode.isAutoRotate());
			break;
		case 2131427646:
			toggle.setChecked(mode.isMediaMute());
			break;
		case 2131427648:
			toggle.setChecked(mode.isHapticEnabled());
			break;
		case 2131427649:
			toggle.updateImageLevel(mode.getAnimationLevel());
			break;
		case 2131427650:// 防火墙
			toggle.setChecked(DataSyncChecker.isEnabled(mode.context));
			break;
		case 2131427651:
			toggle.setChecked(mode.isLocationEnabled());
			break;
		case 2131427652:
			toggle.updateImageLevel(mode.getScreenTimeoutLevel());
			break;
		default:
			break;
		}
	}
}
