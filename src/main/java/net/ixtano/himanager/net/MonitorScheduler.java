/*
 * One tick of the monitor loop: it queues a check on the secondary handler, then reposts
 * monitorRunnable on the primary handler 500 ms later.
 */
package net.ixtano.himanager.net;

class MonitorScheduler implements Runnable {

	@Override
	public void run() {
		FirewallMonitor.application.getBackgroundHandler().getSecondaryHandler()
				.post(new MonitorTask(this));
		// If the primary handler is null, the loop ends after this tick.
		if (FirewallMonitor.application.getBackgroundHandler()
				.getPrimaryHandler() != null) {
			FirewallMonitor.application.getBackgroundHandler()
					.getPrimaryHandler()
					.postDelayed(FirewallMonitor.monitorRunnable, 500);
		}
	}
}
