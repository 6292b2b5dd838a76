/*
 * Runnable that calls the app list adapter's loadIcons, writing a debug log entry under the "tag"
 * tag just before and just after the call.
 */
package net.ixtano.himanager.ui.net;

import net.ixtano.common.util.LogUtil;

class FirewallLoadTask
        implements Runnable
{

    final NetFirewall firewall;
    private final net.ixtano.himanager.net.AppListAdapter loader;

    FirewallLoadTask(NetFirewall netfirewall, net.ixtano.himanager.net.AppListAdapter applistadapter)
    {
        super();
        firewall = netfirewall;
        loader = applistadapter;
    }

    @Override
    public void run()
    {
        LogUtil.debug("tag", "begin loading...");
        loader.loadIcons();
        LogUtil.debug("tag", "finish loading...");
    }
}
