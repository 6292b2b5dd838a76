package net.ixtano.himanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixtano.himanager.autoclean.TaskAutoCleaner;
import net.ixtano.himanager.power.LogicPowerMode;
import net.ixtano.himanager.power.PowerPrefs;
import net.ixtano.himanager.power.PowerTimerScheduler;

/**
 * Screen off arms the screen-off task clean (when the user enabled it) and the smart Wi-Fi/data
 * off alarms; screen on cancels them and turns back on what those alarms may have switched off.
 */
public class ScreenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		TaskAutoCleaner cleaner = TaskAutoCleaner.getInstance(context);
		PowerPrefs prefs = new PowerPrefs(context);
		PowerTimerScheduler alarm = new PowerTimerScheduler(context);
		LogicPowerMode mode = new LogicPowerMode(context);
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			cleaner.scheduleScreenOffClean();
			if (prefs.isSmartWifiOffEnabled() && mode.isWifiEnabled()) {
				prefs.setWifiStateBeforeScreenOff(true);
				alarm.addTimer(2000, 0, prefs.getSmartWifiOffDelay(), false, true);
			}
			if (prefs.isSmartDataOffEnabled() && mode.isMobileDataEnabled()) {
				prefs.setDataStateBeforeScreenOff(true);
				alarm.addTimer(2001, 0, prefs.getSmartDataOffDelay(), false, true);
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			cleaner.cancelScreenOffClean();
			if (prefs.isWifiStateBeforeScreenOff()) {
				prefs.setWifiStateBeforeScreenOff(false);
				alarm.cancelModeAlarm(2000, true);
				mode.setWifi(true);
			}
			if (prefs.isDataStateBeforeScreenOff()) {
				prefs.setDataStateBeforeScreenOff(false);
				alarm.cancelModeAlarm(2001, true);
				mode.setMobileData(true);
			}
		}
	}
}
