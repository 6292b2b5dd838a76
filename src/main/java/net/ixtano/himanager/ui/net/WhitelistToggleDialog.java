/*
 * RootChecker callback that toggles the firewall mode, acting only when the second argument is -2.
 * A true first argument swaps blacklist and whitelist and reschedules the rule save when the
 * firewall is enabled. A false one selects norootwhitelist and starts or stops FirewallMonitor to
 * match the enabled flag.
 */
package net.ixtano.himanager.ui.net;

import android.app.Activity;

import net.ixtano.common.root.RootChecker;
import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.net.FirewallHelper;
import net.ixtano.himanager.net.FirewallMonitor;

class WhitelistToggleDialog extends RootChecker
{
    final NetFirewall firewall;

    WhitelistToggleDialog(NetFirewall firewall, Activity activity, boolean flag)
    {
        super(activity, flag);
        this.firewall = firewall;
    }

    @Override
    public void onRootChecked(boolean flag, int i)
    {
        if (i == -2)
        {
            if (flag)
            {
                if ("blacklist".equals(DataSyncChecker.getMode(firewall.app)))
                {
                    DataSyncChecker.setMode(firewall.app, "whitelist");
                } else
                if ("whitelist".equals(DataSyncChecker.getMode(firewall.app)))
                {
                    DataSyncChecker.setMode(firewall.app, "blacklist");
                } else
                {
                    // Any other stored mode, such as norootwhitelist or no mode at all, falls back
                    // to blacklist.
                    DataSyncChecker.setMode(firewall.app, "blacklist");
                }
                // Rules are saved only while the firewall is enabled; a disabled firewall just
                // records the new mode.
                if (DataSyncChecker.isEnabled(firewall.app))
                {
                    FirewallHelper.scheduleSave(firewall.app, firewall.updateHandler, firewall.appList);
                }
            } else
            {
                DataSyncChecker.setMode(firewall.app, "norootwhitelist");
                if (DataSyncChecker.isEnabled(firewall.app))
                {
                    FirewallMonitor.startMonitor(firewall.app);
                } else
                {
                    FirewallMonitor.stopMonitor();
                }
            }
            firewall.updateModeUi();
        }
    }
}
