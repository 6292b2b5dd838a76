/*
 * Refresh loop body for the widget. Each run updates the CPU info, then reposts the owner's
 * refreshThread on the secondary background handler three seconds later, so it repeats every 3000
 * ms.
 */
package net.ixtano.himanager.ui.task;

import net.ixtano.himanager.common.HiManagerApplication;

class WidgetRefreshThread extends Thread {
	final WidgetCpuRamRomInfo owner;
	private final HiManagerApplication app;

	  WidgetRefreshThread(WidgetCpuRamRomInfo paramWidgetCpuRamRomInfo, HiManagerApplication app) {
		this.owner = paramWidgetCpuRamRomInfo;
		this.app = app;
	}

	public void run() {
		this.owner.updateCpuInfo();
		this.app.getBackgroundHandler().getSecondaryHandler().postDelayed(this.owner.refreshThread, 3000L);
	}
}
