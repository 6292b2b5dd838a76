/*
 * Seeds the process-clean whitelist from the app list it is given. Each package
 * AppFilter.isProtected accepts is written as a "pkg," entry into key_pref_process_clean_wlist,
 * overwriting any stored value. cleanProcesses later skips these packages.
 */
package net.ixtano.himanager.autoclean;

import java.util.Iterator;
import java.util.List;

class ProcessWhitelistRunnable implements Runnable {
    private final List apps;
    final WhitelistInitializer initializer;

    ProcessWhitelistRunnable(WhitelistInitializer parent, List apps) {
        initializer = parent;
        this.apps = apps;
    }

    @Override
    public void run() {
        StringBuilder sbWhitelist = new StringBuilder();
        Iterator iterator = apps.iterator();

        do {
            if (!iterator.hasNext())
                break;

            AppInfo app = (AppInfo) iterator.next();
            String packageName = app.packageName;

            if (AppFilter.isProtected(initializer.context, packageName)) {
                sbWhitelist.append(packageName).append(",");
            }

        } while (true);

        initializer.prefs.setString("key_pref_process_clean_wlist", sbWhitelist.toString());
    }
}
