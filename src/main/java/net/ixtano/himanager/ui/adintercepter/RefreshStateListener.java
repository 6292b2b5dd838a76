/*
 * Click handler that asks the state fragment to start its ad-bank check; startAdbankCheck does all
 * the work.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.view.View;

class RefreshStateListener implements View.OnClickListener {
	final FmAdBlockerState fmAdBlockerState;

	RefreshStateListener(FmAdBlockerState fmAdBlockerState) {
		this.fmAdBlockerState = fmAdBlockerState;
	}

	@Override
	public void onClick(View v) {
		this.fmAdBlockerState.startAdbankCheck();
	}
}
