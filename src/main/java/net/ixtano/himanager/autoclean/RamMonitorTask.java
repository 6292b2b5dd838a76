/*
 * Computes used RAM as a percentage and triggers a clean above the preferred threshold, then
 * re-posts itself every 10 seconds while the preference stays on. Errors are caught and logged, so
 * rescheduling still happens.
 */
package net.ixtano.himanager.autoclean;

import net.ixtano.common.util.LogUtil;

class RamMonitorTask implements Runnable {
	@Override
	public void run() {
		try {
			long availRam = ComponentSwitcher.getAvailableMemory(AutoCleanHelper.appContext);
			long totalRam = ComponentSwitcher.getTotalMemory();
			// 2,000,000,000 total and 500,000,000 available give 75, below the default threshold
			// of 80.
			float rate = (float) (totalRam - availRam) / totalRam * 100;

			if (rate > AutoCleanHelper.prefs.getInt("key_pref_clean_ram_high_value", 80))
				AutoCleanHelper.cleaner.triggerRamHighClean();
		} catch (Throwable t) {
			LogUtil.error("RamMonitor", "monitor Running  error", t);
		}
		if (AutoCleanHelper.handler != null && AutoCleanHelper.prefs.getBoolean("key_pref_clean_ram_high_state", false))
			AutoCleanHelper.handler.postDelayed(AutoCleanHelper.monitorTask, 10000);
	}
}
