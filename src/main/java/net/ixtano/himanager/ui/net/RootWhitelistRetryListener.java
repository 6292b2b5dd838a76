/*
 * OK-button listener of the rooted-firewall tip dialog. It schedules FirewallHelper to save the
 * firewall's app list with the app and updateHandler, so the save starts only after that button is
 * pressed.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import net.ixtano.himanager.net.FirewallHelper;

class RootWhitelistRetryListener
        implements android.content.DialogInterface.OnClickListener
{

    final RootPrivilegeDialogCallback owner;

    RootWhitelistRetryListener(RootPrivilegeDialogCallback rootprivilegedialogcallback)
    {
        super();
        owner = rootprivilegedialogcallback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        FirewallHelper.scheduleSave(owner.firewall.app, owner.firewall.updateHandler, owner.firewall.appList);
    }
}
