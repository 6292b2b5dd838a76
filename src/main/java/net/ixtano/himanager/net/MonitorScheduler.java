package net.ixtano.himanager.net;

/**
 * Polls every 500 ms: the check runs on the work handler, and the next tick is posted to the
 * monitor handler.
 */
class MonitorScheduler implements Runnable {

	@Override
	public void run() {
		FirewallMonitor.application.getBackgroundHandler().getWorkHandler()
				.post(new MonitorTask(this));
		if (FirewallMonitor.application.getBackgroundHandler()
				.getMonitorHandler() != null) {
			FirewallMonitor.application.getBackgroundHandler()
					.getMonitorHandler()
					.postDelayed(FirewallMonitor.monitorRunnable, 500);
		}
	}
}
