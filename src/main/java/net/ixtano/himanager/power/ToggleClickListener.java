/*
 * Routes a click on a power toggle to LogicPowerMode by view ID. Wi-Fi, mobile data and airplane
 * mode take the stored toggle's checked state as the new value; the other switches flip or cycle
 * the device setting themselves, and the firewall toggle is handed to FirewallHelper. Unknown IDs
 * do nothing.
 */
package net.ixtano.himanager.power;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.net.FirewallHelper;
import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;

class ToggleClickListener implements View.OnClickListener {
	final LogicPowerMode mode ;
	private final WidgetMutiStateToggle toggle;
	
	ToggleClickListener(LogicPowerMode mode,WidgetMutiStateToggle toggle){
		this.mode = mode ;
		this.toggle = toggle ;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toggle_wifi:// wifi
			mode.setWifi(toggle.isChecked());
			break;
		case R.id.toggle_data:// 移动数据
			mode.setMobileData(toggle.isChecked());
			break;
		case R.id.toggle_bluetooth:// 蓝牙
			mode.toggleBluetooth() ;
			break;
		case R.id.toggle_airplane:// 飞行模式
			// The second argument is true here, while ModeSettingsApplier passes false.
			mode.setAirplaneMode(toggle.isChecked(), true);
			break;
		case R.id.toggle_sync:// 同步
			mode.toggleAutoSync() ;
			break;
		case R.id.toggle_brightness:// 亮度
			mode.cycleBrightness(mode.context);
			break;
		case R.id.toggle_ringer:
			mode.toggleRingerNormal();
			break;
		case R.id.toggle_vibrate:
			mode.toggleVibrate();
			break;
		case R.id.toggle_screen_rotate:
			mode.toggleAutoRotate() ;
			break;
		case R.id.toggle_media_volume:
			mode.toggleMediaMute();
			break;
		case R.id.toggle_haptic:
			mode.toggleHaptic() ;
			break;
		case R.id.toggle_animation_level:
			mode.cycleAnimation() ;
			break;
		case R.id.toggle_afwall:// 防火墙
			FirewallHelper.toggleFirewall(mode.context, toggle) ;
			break;
		case R.id.toggle_gps:
			mode.toggleGps() ;
			break;
		case R.id.toggle_screen_timeout:
			mode.cycleScreenTimeout();
			break;
		default:
			break;
		}
	}
}
