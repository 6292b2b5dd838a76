/*
 * Broadcast receiver that reloads the firewall screen's data whenever a firewall status-change
 * broadcast arrives; it is registered and unregistered through the context given at construction.
 */
package net.ixtano.himanager.ui.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class FirewallStatusReceiver extends BroadcastReceiver {
	final NetFirewall firewall;

	private Context context;

	public FirewallStatusReceiver(NetFirewall firewall, Context context) {
		this.firewall = firewall;
		this.context = context;
	}

	public void register() {
		// Each register call should be matched by one unregister on the same context.
		context.registerReceiver(this, new IntentFilter("com.googlecode.droidwall.intent.action.STATUS_CHANGED"));
	}

	public void unregister() {
		// Android throws IllegalArgumentException if this receiver is not registered at the time
		// of the call.
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		firewall.loadData();
	}
}
