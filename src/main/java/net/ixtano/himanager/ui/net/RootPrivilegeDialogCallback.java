/*
 * Acts on a RootChecker result for the firewall. If the second argument is -2 and the first is
 * true, it writes showRootHint as the enabled flag and moves norootwhitelist mode to blacklist. It
 * then either saves the rules (at once, or after a tip dialog on SDK 14 and above) or clears the
 * rules-applied flag, and stops FirewallMonitor. A false first argument shows the no-root dialog
 * when showRootHint is set and disables otherwise; any other second argument disables. Every path
 * ends with updateModeUi.
 */
package net.ixtano.himanager.ui.net;

import android.app.Activity;

import net.ixtano.common.root.RootChecker;
import net.ixtano.common.util.CommonUtils;
import net.ixtano.himanager.R;
import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.net.FirewallHelper;
import net.ixtano.himanager.net.FirewallMonitor;

class RootPrivilegeDialogCallback extends RootChecker
{
    /**
     * Last constructor argument. On the true path it is the value written as the enabled flag, and
     * it selects whether a dialog is shown.
     */
    private final boolean showRootHint;

    RootPrivilegeDialogCallback(NetFirewall firewall, Activity activity, boolean flag, boolean flag1)
    {
        super(activity, flag);
        this.firewall = firewall;
        showRootHint = flag1;
    }
    final NetFirewall firewall;

    @Override
    public void onRootChecked(boolean flag, int i)
    {
        if (i == -2)
        {
            if (flag)
            {
                DataSyncChecker.setEnabled(firewall.app, showRootHint);
                if ("norootwhitelist".equals(DataSyncChecker.getMode(firewall)))
                {
                    DataSyncChecker.setMode(firewall.app, "blacklist");
                }
                if (showRootHint)
                {
                    // On SDK 14 and above the save waits for the tip dialog's OK button through
                    // RootWhitelistRetryListener; below that it is scheduled immediately.
                    if (CommonUtils.getSdkVersion() >= 14)
                    {
                        firewall.tipDialog.showCheckDialog(null, firewall.getString(R.string.firewall_root_rules_message), firewall.getString(R.string.firewall_root_rules_note), null, firewall.getString(R.string.dialog_dont_show_again), "pref_tips_android4_rooted_firewall", false, true, firewall.getString(android.R.string.ok), new RootWhitelistRetryListener(this), null, null);
                    } else
                    {
                        FirewallHelper.scheduleSave(firewall.app, firewall.updateHandler, firewall.appList);
                    }
                } else
                {
                    DataSyncChecker.setRulesApplied(firewall.app, false);
                }
                FirewallMonitor.stopMonitor();
            } else
            if (showRootHint)
            {
                firewall.tipDialog.showCheckDialog(firewall.getString(R.string.kindly_remind), firewall.getString(R.string.firewall_no_root_message), null, null, firewall.getString(R.string.dialog_dont_show_again), "pref_tips_for_no_root_whitelist", false, true, firewall.getString(R.string.firewall_enable_button), new NoRootWhitelistListener(this), firewall.getString(android.R.string.cancel), new NoRootCancelListener(this));
            } else
            {
                DataSyncChecker.setEnabled(firewall.getApplicationContext(), false);
                FirewallMonitor.stopMonitor();
            }
        } else
        {
            DataSyncChecker.setEnabled(firewall.getApplicationContext(), false);
            FirewallMonitor.stopMonitor();
        }
        firewall.updateModeUi();
    }

}
