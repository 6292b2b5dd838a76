/*
 * Listens for package added, removed and changed broadcasts, for external-application availability
 * changes and for the action_file_changed broadcast. On any of them it calls onContentChanged on
 * the owning LogicApp2SDListLoader, so the loader reloads or marks its content as stale.
 */
package net.ixtano.himanager.softmng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class LogicApp2SDListLoader$PackageIntentReceiver extends BroadcastReceiver {

	final LogicApp2SDListLoader loader;

	final LogicApp2SDListLoader owner;

	public LogicApp2SDListLoader$PackageIntentReceiver(
			LogicApp2SDListLoader loader, LogicApp2SDListLoader loader1) {
		super();
		this.loader = loader;

		owner = loader1;
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addDataScheme("package");
		// The receiver is registered three times with different filters; the loader's onReset
		// removes all of them with a single unregisterReceiver call.
		owner.getContext().registerReceiver(this, filter);
		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
		filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
		owner.getContext().registerReceiver(this, filter);
		filter = new IntentFilter();
		filter.addAction("action_file_changed");
		owner.getContext().registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.onContentChanged();
	}

}
