/*
 * Handles the popup choice for flow type 0. It stores 0 under FIREWALL_FLOW_TYPE and refills the
 * app list's flow data with 0. It then updates the label, re-sorts, refreshes the adapter if
 * present and dismisses the popup.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

class FlowTypeAllClickListener
        implements android.view.View.OnClickListener
{

    final NetFirewall firewall;
    private final net.ixtano.himanager.ui.common.ArrowPopupWindow callback;

    FlowTypeAllClickListener(NetFirewall netfirewall, net.ixtano.himanager.ui.common.ArrowPopupWindow arrowpopupwindow)
    {
        super();
        firewall = netfirewall;
        callback = arrowpopupwindow;
    }

    @Override
    public void onClick(View view)
    {
        firewall.prefs.setInt("FIREWALL_FLOW_TYPE", 0);
        firewall.firewallManager.fillFlowData(firewall.appList, 0);
        firewall.updateFlowTypeLabel();
        // Sorting follows the refill because the new flow figures can change the order of the
        // list.
        firewall.sortAppList();
        if (firewall.adapter != null)
        {
            firewall.adapter.notifyDataSetChanged();
        }
        callback.dismiss();
    }
}
