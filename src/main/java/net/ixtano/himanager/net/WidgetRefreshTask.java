/*
 * Runnable that DataSwitcher posts after a toggle; it asks AppUtils to update widgets using the
 * switcher's application context.
 */
package net.ixtano.himanager.net;

import net.ixtano.himanager.common.AppUtils;

class WidgetRefreshTask implements Runnable {
	final DataSwitcher switcher;

	WidgetRefreshTask(DataSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public void run() {
		AppUtils.updateWidgets(switcher.context.getApplicationContext());
	}
}
