/*
 * Rebuilds the firewall's app list in place. It refills the list from FlowStatsManager, has
 * NetFirewall filter and sort it, hands it to the adapter and marks running apps. It then posts
 * message code 2 to the handler.
 */
package net.ixtano.himanager.ui.net;

import java.util.List;

import net.ixtano.himanager.net.FlowStatsManager;

class FirewallReloadTask
        implements Runnable
{

    private final net.ixtano.himanager.common.HiManagerApplication application;
    private final List apps;
    final NetFirewall firewall;
    private final net.ixtano.himanager.net.AppListAdapter loader;
    private final android.os.Handler handler;

    FirewallReloadTask(NetFirewall netfirewall, List list, net.ixtano.himanager.common.HiManagerApplication hidroidapplication, net.ixtano.himanager.net.AppListAdapter applistadapter, android.os.Handler handler1)
    {
        super();
        firewall = netfirewall;
        apps = list;
        application = hidroidapplication;
        loader = applistadapter;
        handler = handler1;
    }

    @Override
    public void run()
    {
        // The list is cleared and refilled, not replaced, so any other holder of this same
        // reference sees the new contents.
        apps.clear();
        apps.addAll(FlowStatsManager.getPackageList(application));
        firewall.applyFlowFilter(apps);
        firewall.sortAppList();
        loader.setItems(apps);
        // Running apps are marked only after the adapter has the filtered, sorted items, and the
        // handler message is sent last, once the list is complete.
        firewall.markRunningApps(apps);
        handler.sendEmptyMessage(2);
    }
}
