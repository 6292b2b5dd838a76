/*
 * Cancel-button listener of the no-root dialog shown by RootPrivilegeDialogCallback. It clears the
 * enabled flag in DataSyncChecker, stops FirewallMonitor and redraws the mode UI.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.net.FirewallMonitor;

class NoRootCancelListener
        implements android.content.DialogInterface.OnClickListener
{

    final RootPrivilegeDialogCallback owner;

    NoRootCancelListener(RootPrivilegeDialogCallback rootprivilegedialogcallback)
    {
        super();
        owner = rootprivilegedialogcallback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        DataSyncChecker.setEnabled(owner.firewall.getApplicationContext(), false);
        FirewallMonitor.stopMonitor();
        // The redraw comes after both state changes, so it shows the disabled state.
        owner.firewall.updateModeUi();
    }
}
