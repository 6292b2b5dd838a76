/*
 * Root-check callback for the refresh button: with root it rotates the APN and shows the resulting
 * summary with the current APN; without root it starts a second root check, which can show the
 * no-root dialog.
 */
package net.ixtano.himanager.ui.net;

import android.content.Context;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.ContextActionListener;
import net.ixtano.himanager.common.RootCheckHelper;
import net.ixtano.himanager.net.ApnInfo;

/**
 * Switches to the next APN once root is available; otherwise asks again to explain the missing root.
 */
class NetTaskCallback implements ContextActionListener {
	/**
	 * Gives access to the flow screen through the click listener that started the root check.
	 */
	final RefreshTaskClickListener owner;

	NetTaskCallback(RefreshTaskClickListener refreshTaskClickListener) {
		owner = refreshTaskClickListener;
	}

	@Override
	public void onGranted(Context context) {
		try {
			// If rotateApn throws, flowSummary keeps its previous value, and that value is what
			// gets bound below.
			owner.flow.flowSummary = owner.flow.trafficCounter.rotateApn();
		} catch (Exception ex) {
			RootCheckHelper.handleException(ex, owner.flow);
			LogUtil.error(owner.flow, "exception", ex);
		}
		// Runs even after a failure, so the summary view is always rebound with the APN currently
		// in use.
		ApnInfo apn = owner.flow.trafficCounter.findCurrentApnSafe();
		owner.flow.bindFlowSummary(owner.flow.flowSummary, apn);
	}

	@Override
	public void onDenied(Context context) {
		// The second check runs without a progress bar.
		NetTaskProgressHandler progressHandler = new NetTaskProgressHandler(this, owner.flow, false);
		progressHandler.checkRoot();
	}
}
