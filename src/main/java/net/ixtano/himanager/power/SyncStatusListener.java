/*
 * Watches sync status and, on any change, posts a SyncStatusRefresher to the toggle's view so the
 * toggle re-reads its state on the UI thread.
 */
package net.ixtano.himanager.power;

import android.content.SyncStatusObserver;

import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;

class SyncStatusListener implements SyncStatusObserver {

	private final WidgetMutiStateToggle toggle ;
	
	final LogicPowerMode mode ;
	
	SyncStatusListener(LogicPowerMode mode,WidgetMutiStateToggle toggle){
		this.mode = mode ;
		this.toggle = toggle ;
	}
	
	@Override
	public void onStatusChanged(int which) {
		toggle.post(new SyncStatusRefresher(SyncStatusListener.this,toggle)) ;
	}
	

}
