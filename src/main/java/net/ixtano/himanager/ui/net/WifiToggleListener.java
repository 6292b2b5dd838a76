/*
 * Forwards each change of a toggle's checked state to the flow screen's wifi switch.
 */
package net.ixtano.himanager.ui.net;

import android.widget.CompoundButton;

class WifiToggleListener implements CompoundButton.OnCheckedChangeListener {

	final NetFlow flow;

	WifiToggleListener(NetFlow netFlow) {
		flow = netFlow;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Android also calls this for setChecked calls made in code, not only for user taps.
		flow.wifiManager.setWifiEnabled(isChecked);

	}

}
