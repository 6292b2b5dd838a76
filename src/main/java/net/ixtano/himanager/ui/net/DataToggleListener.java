/*
 * Forwards each change of a toggle's checked state to the mobile data switch held by the flow
 * screen.
 */
package net.ixtano.himanager.ui.net;

import android.widget.CompoundButton;

class DataToggleListener implements CompoundButton.OnCheckedChangeListener {

	final NetFlow flow;

	DataToggleListener(NetFlow netFlow) {
		flow = netFlow;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean newStatus) {
		// Android also calls this for setChecked calls made in code, not only for user taps.
		flow.mobileManager.setDataEnabled(newStatus);
	}

}
