/*
 * Runnable posted by SyncStatusListener; running it asks the sync toggle to refresh its displayed
 * state.
 */
package net.ixtano.himanager.power;

import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;

class SyncStatusRefresher implements Runnable {
	final SyncStatusListener observer ;
	
	private final WidgetMutiStateToggle toggle ;
	
	SyncStatusRefresher(SyncStatusListener observer,WidgetMutiStateToggle toggle){
		this.observer = observer ;
		this.toggle = toggle ;
	}
	
	@Override
	public void run() {
		toggle.requestUpdate() ;
	}
}
