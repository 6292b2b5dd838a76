/*
 * Enable-button listener of the no-root dialog from RootPrivilegeDialogCallback. It sets
 * norootwhitelist mode, turns the enabled flag on, starts FirewallMonitor on the app and refreshes
 * the mode UI.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.net.FirewallMonitor;

class NoRootWhitelistListener
        implements android.content.DialogInterface.OnClickListener
{

    final RootPrivilegeDialogCallback owner;

    NoRootWhitelistListener(RootPrivilegeDialogCallback rootprivilegedialogcallback)
    {
        super();
        owner = rootprivilegedialogcallback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Mode and enabled flag are both written before the monitor starts and before the UI is
        // redrawn.
        DataSyncChecker.setMode(owner.firewall.getApplicationContext(), "norootwhitelist");
        DataSyncChecker.setEnabled(owner.firewall.getApplicationContext(), true);
        FirewallMonitor.startMonitor(owner.firewall.app);
        owner.firewall.updateModeUi();
    }
}
