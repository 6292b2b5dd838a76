package net.ixtano.himanager.receiver;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import net.ixtano.himanager.common.HiManagerApplication;

/**
 * Registers, for the life of the process, the receivers whose broadcasts the system no longer
 * delivers to receivers declared in the manifest: connectivity changes and package changes.
 */
public class ReceiverHelper {
	private static boolean registered;

	public static synchronized void registerReceivers(HiManagerApplication app) {
		if (registered) {
			return;
		}
		app.registerReceiver(new ConnectionReceiver(),
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addDataScheme("package");
		app.registerReceiver(new PackageReceiver(), packageFilter);
		registered = true;
	}
}
