package net.ixtano.himanager.power;

import android.view.View;

import net.ixtano.himanager.net.FirewallHelper;
import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;

/**
 * Applies a user tap on a toggle, chosen by view id; the ids must match those in
 * ToggleStateUpdater.
 */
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
		case 2131427636:// wifi
			mode.setWifi(toggle.isChecked());
			break;
		case 2131427637:// 移动数据
			mode.setMobileData(toggle.isChecked());
			break;
		case 2131427638:// 蓝牙
			mode.toggleBluetooth() ;
			break;
		case 2131427639:// 飞行模式
			// Passes true here, while applying a mode passes false.
			mode.setAirplaneMode(toggle.isChecked(), true);
			break;
		case 2131427640:// 同步
			mode.toggleAutoSync() ;
			break;
		case 2131427642:// 亮度
			mode.cycleBrightness(mode.context);
			break;
		case 2131427643:
			mode.toggleRingerNormal();
			break;
		case 2131427644:
			mode.toggleVibrate();
			break;
		case 2131427645:
			mode.toggleAutoRotate() ;
			break;
		case 2131427646:
			mode.toggleMediaMute();
			break;
		case 2131427648:
			mode.toggleHaptic() ;
			break;
		case 2131427649:
			mode.cycleAnimation() ;
			break;
		case 2131427650:// 防火墙
			FirewallHelper.toggleFirewall(mode.context, toggle) ;
			break;
		case 2131427651:
			mode.toggleGps() ;
			break;
		case 2131427652:
			mode.cycleScreenTimeout();
			break;
		default:
			break;
		}
	}
}
