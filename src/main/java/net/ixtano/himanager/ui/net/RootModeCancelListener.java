/*
 * Dialog listener owned by FirewallHandler that switches the firewall off. It clears the enabled
 * flag and refreshes the mode UI, then clears the rules-applied flag and stops FirewallMonitor.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.net.FirewallMonitor;

class RootModeCancelListener
        implements DialogInterface.OnClickListener
{

    final FirewallHandler owner;

    RootModeCancelListener(FirewallHandler firewallhandler)
    {
        super();
        owner = firewallhandler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        DataSyncChecker.setEnabled(owner.firewall.app, false);
        owner.firewall.updateModeUi();
        // These two steps run after updateModeUi, so that redraw reflects only the enabled flag
        // change.
        DataSyncChecker.setRulesApplied(owner.firewall.app, false);
        FirewallMonitor.stopMonitor();
    }
}
