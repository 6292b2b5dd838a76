/*
 * Handles the popup choice that stores -1 under FIREWALL_FLOW_TYPE. It refills the app list's flow
 * data using the day count from the FlowPackageInfo it was built with. It then updates the label,
 * re-sorts, refreshes the adapter if present and dismisses the popup.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

class FlowTypeMobileClickListener
        implements android.view.View.OnClickListener
{

    final NetFirewall firewall;
    private final net.ixtano.himanager.net.FlowPackageInfo flowSource;
    private final net.ixtano.himanager.ui.common.ArrowPopupWindow callback;

    FlowTypeMobileClickListener(NetFirewall netfirewall, net.ixtano.himanager.net.FlowPackageInfo flowpackageinfo, net.ixtano.himanager.ui.common.ArrowPopupWindow arrowpopupwindow)
    {
        super();
        firewall = netfirewall;
        flowSource = flowpackageinfo;
        callback = arrowpopupwindow;
    }

    @Override
    public void onClick(View view)
    {
        // The stored value is -1, not the number passed to fillFlowData below; that number is read
        // from flowSource.getElapsedDays() at click time.
        firewall.prefs.setInt("FIREWALL_FLOW_TYPE", -1);
        firewall.firewallManager.fillFlowData(firewall.appList, flowSource.getElapsedDays());
        firewall.updateFlowTypeLabel();
        firewall.sortAppList();
        if (firewall.adapter != null)
        {
            firewall.adapter.notifyDataSetChanged();
        }
        callback.dismiss();
    }
}
