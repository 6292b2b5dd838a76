package net.ixtano.himanager.receiver;

import android.content.Context;

import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.net.FlowStatManager;

/**
 * Starts the background services from the boot, connectivity and restart broadcasts: the core
 * service always, the traffic service when the user has it enabled.
 */
public class ServiceLauncher {

	public static void startServices(Context context) {
		startServices(context, false);
	}

	/**
	 * @param restart true after the process was restarted on purpose: the traffic service is
	 *            started again without asking whether it still runs
	 */
	public static void startServices(Context context, boolean restart) {
		IntentHelper.startHiManagerService(context);
		if (new FlowSettings(context).isFlowServiceEnabled()) {
			if (restart) {
				FlowStatManager.getInstance(context).startService2();
			} else {
				FlowStatManager.getInstance(context).ensureServiceRunning();
			}
		}
	}
}
