/*
 * Switches the firewall list to flow type 30: saves the choice, reloads the apps' flow data with
 * it, relabels and resorts the list, refreshes it and closes the popup.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

import net.ixtano.himanager.ui.common.ArrowPopupWindow;

class FirewallModeClickListener implements View.OnClickListener {
	private final ArrowPopupWindow dialog;

	final NetFirewall firewall;

	FirewallModeClickListener(NetFirewall netFirewall, ArrowPopupWindow dialog) {
		firewall = netFirewall;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View vw) {
		// The same value is saved and used for loading, so the stored preference matches the data
		// shown.
		firewall.prefs.setInt("FIREWALL_FLOW_TYPE", 30);
		firewall.firewallManager.fillFlowData(firewall.appList, 30);
		firewall.updateFlowTypeLabel();
		// Sorting comes after loading so it orders the freshly filled data.
		firewall.sortAppList();
		// The adapter may not exist yet; in that case only the data and label are updated.
		if (firewall.adapter != null) {
			firewall.adapter.notifyDataSetChanged();
		}
		dialog.dismiss();
	}
}
