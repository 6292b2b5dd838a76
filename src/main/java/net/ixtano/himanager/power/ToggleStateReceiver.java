/*
 * Listens for the system broadcast that matches one toggle's id and, on each one, posts a
 * ReceiverRegisterTask so the toggle refreshes on its view thread. register builds the filter and
 * registers with powerMode.context. unregister acts only when a filter was built.
 */
package net.ixtano.himanager.power;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;

class ToggleStateReceiver extends BroadcastReceiver {
	
	final LogicPowerMode powerMode;
	
	WidgetMutiStateToggle toggle;
	
	IntentFilter filter;
	
	public ToggleStateReceiver(LogicPowerMode powerMode, WidgetMutiStateToggle toggle) {
		this.powerMode = powerMode;
		this.toggle = toggle;
	}
	
	public void register() {
		filter = buildFilter();
		// A toggle whose id has no case gets no filter and is never registered, which also makes
		// unregister do nothing for it.
		if (filter != null) {
			LogUtil.debug(this, "mIntentFilter" + filter.getAction(0));
			powerMode.context.registerReceiver(this, filter);
		}
	}

	public void unregister() {
		if (filter != null) {
			powerMode.context.unregisterReceiver(this);
		}
	}

	/**
	 * Stores the filter in the field as well as returning it; for an unmatched id the field keeps
	 * its current value.
	 */
	IntentFilter buildFilter() {
		switch(toggle.getId()) {
		case R.id.toggle_vibrate:
			filter = new IntentFilter(AudioManager.VIBRATE_SETTING_CHANGED_ACTION);
			break;
		case R.id.toggle_ringer:
			filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
			break;
		case R.id.toggle_wifi:
			filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
			// Wi-Fi listens for both the radio state and the network connection state, so the
			// toggle also updates while it connects.
			filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			break;
		case R.id.toggle_airplane:
			filter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			break;
		case R.id.toggle_data:
			filter = new IntentFilter("mobile_data_state_changed_action");
			break;
		case R.id.toggle_bluetooth:
			filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
			break;
		case R.id.toggle_afwall:
			filter = new IntentFilter("com.googlecode.droidwall.intent.action.STATUS_CHANGED");
			break;
		}
		return filter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's contents are only logged; the posted task just asks the toggle to update.
		LogUtil.debug(this, "onReceive" + intent.getAction() + "state" + intent.getBooleanExtra("state", false));
		toggle.post(new ReceiverRegisterTask(this));
	}
	
}
