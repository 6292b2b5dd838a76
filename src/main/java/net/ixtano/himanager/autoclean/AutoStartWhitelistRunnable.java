/*
 * Seeds the autostart whitelist from AppUtils.getUserApps. Each app that carries FLAG_SYSTEM or
 * passes AppFilter.isWhitelisted is stored as a "pkg," entry in key_pref_auto_start_wlist,
 * replacing any earlier value.
 */
package net.ixtano.himanager.autoclean;

import android.content.pm.ApplicationInfo;

import java.util.Iterator;

import net.ixtano.himanager.common.AppUtils;

class AutoStartWhitelistRunnable implements Runnable {
    final WhitelistInitializer initializer;

    AutoStartWhitelistRunnable(WhitelistInitializer parent) {
        initializer = parent;
    }

    @Override
    public void run() {
        StringBuilder sbAutoStartWhitelist = new StringBuilder();

        Iterator iterator = AppUtils.getUserApps(initializer.context).iterator();

        do {
            if (!iterator.hasNext())
                break;

            AppInfo app = (AppInfo) iterator.next();
            String packageName = app.packageName;

            // Example: a.b (system) and c.d (whitelisted) produce "a.b,c.d,". With no match, an
            // empty string is stored.
            if ((app.appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || AppFilter.isWhitelisted(packageName)) {
                sbAutoStartWhitelist.append(packageName).append(",");
            }

        } while (true);

        initializer.prefs.setString("key_pref_auto_start_wlist", sbAutoStartWhitelist.toString());
    }
}
