/*
 * Keeps a stored battery percentage in step with the system's battery-changed broadcast and
 * refreshes the status notification's battery info when that stored value changes. Call register()
 * and unregister() in pairs on the same context; unregister also refreshes the notification once
 * more after detaching.
 */
package net.ixtano.himanager.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import net.ixtano.himanager.net.StatusNotifier;

/**
 * Listens for battery level changes and refreshes the battery info in the notification.
 */
public class LogicPowerMode$BatteryStateReceiver extends BroadcastReceiver {
	private Context context;
	private IntentFilter filter;
	private PowerPrefs prefs;
	
	public LogicPowerMode$BatteryStateReceiver(Context context) {
		this.context = context;
		prefs = new PowerPrefs(context);
		filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	}

	public void register() {
		context.registerReceiver(this, filter);
	}

	public void unregister() {
		context.unregisterReceiver(this);
		StatusNotifier.getInstance(context).updateBatteryInfo();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		//0-100
		int newPower = intent.getIntExtra("level", 0);
		// A missing or zero level extra reads as 0 and is stored as 1.
		if(newPower == 0) {
			newPower = 1;
		}
		int oldPower = prefs.getBatteryLevel();
		// The notification is refreshed only when the stored value changed and the preference
		// write reports success.
		if(newPower != oldPower && prefs.setBatteryLevel(newPower)) {
			StatusNotifier.getInstance(context).updateBatteryInfo();
		}
	}
};
