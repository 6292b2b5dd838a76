/*
 * Dialog listener owned by FirewallHandler that sets norootwhitelist mode and refreshes the mode
 * UI. It then clears the rules-applied flag and starts FirewallMonitor on the app.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.net.FirewallMonitor;

class RootModeConfirmListener
        implements DialogInterface.OnClickListener
{

    final FirewallHandler owner;

    RootModeConfirmListener(FirewallHandler firewallhandler)
    {
        super();
        owner = firewallhandler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Unlike NoRootWhitelistListener, this leaves the enabled flag untouched and changes only
        // the mode before starting the monitor.
        DataSyncChecker.setMode(owner.firewall.app, "norootwhitelist");
        owner.firewall.updateModeUi();
        DataSyncChecker.setRulesApplied(owner.firewall.app, false);
        FirewallMonitor.startMonitor(owner.firewall.app);
    }
}
