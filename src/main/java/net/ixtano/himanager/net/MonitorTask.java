/*
 * Runs one FirewallMonitor.checkRunningApps on the secondary handler, posted once per scheduler
 * tick.
 */
package net.ixtano.himanager.net;

import android.util.Log;

import net.ixtano.common.util.LogUtil;

class MonitorTask implements Runnable {
	
	final MonitorScheduler owner;
    
    MonitorTask(MonitorScheduler owner) {
      this.owner = owner;
    }

	@Override
	public void run() {
		// Any Throwable is logged and dropped, so a failed check does not escape the handler, and
		// the scheduler keeps posting new checks.
		try {
			LogUtil.debug("FirewallMonitor", "monitioring...");
			FirewallMonitor.checkRunningApps();
		} catch (Throwable e) {
			Log.e(FirewallMonitor.TAG, "monitor Running Apps error", e);
		}
	}
}
