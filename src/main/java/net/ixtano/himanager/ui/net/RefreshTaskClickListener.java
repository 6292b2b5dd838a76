/*
 * Click handler that runs a root check and hands the outcome to NetTaskCallback, which either
 * rotates the APN or reports the missing root.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

import net.ixtano.himanager.common.RootCheckHelper;

class RefreshTaskClickListener implements View.OnClickListener {

	final NetFlow flow;

	RefreshTaskClickListener(NetFlow netFlow) {
		flow = netFlow;
	}

	@Override
	public void onClick(View view) {
		NetTaskCallback callback = new NetTaskCallback(this);
		RootCheckHelper helper = new RootCheckHelper(flow, 14, true);
		// The result arrives through the callback's onGranted or onDenied.
		helper.checkRoot(callback);

	}

}
