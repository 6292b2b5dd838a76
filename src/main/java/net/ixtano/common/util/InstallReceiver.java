/*
 * Waits for a package-added broadcast for one package name, then hands off to
 * UpdateHelper.launchMarket and unregisters itself. It registers on the helper's activity, and
 * unregistering clears the helper's installReceiver reference, so the helper's finalize does not
 * unregister it a second time.
 */
package net.ixtano.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class InstallReceiver extends BroadcastReceiver {
    private IntentFilter filter;

    private String pkgName;
    final UpdateHelper helper;

    public InstallReceiver(UpdateHelper aThis, String packageName) {
        helper = aThis;
        pkgName = packageName;
        filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        // Package broadcasts carry a package: URI, so the filter must declare that scheme or it
        // matches nothing.
        filter.addDataScheme("package");
    }

    public void register() {
        helper.activity.registerReceiver(this, filter);
        LogUtil.debug(this, "FinishInstallReceiver registerReceiver:");
    }

    public void unregister() {
        helper.activity.unregisterReceiver(this);
        helper.installReceiver = null;
        LogUtil.debug(this, "FinishInstallReceiver unregisterReceiver:");
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil.debug(this, "FinishInstallReceiver: action" + action);
		LogUtil.debug(this, "FinishInstallReceiver: mMarketPkgName"
				+ pkgName);
		if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
			// The URI's scheme-specific part is the installed package name; the comparison ignores
			// case.
			if (intent.getData().getSchemeSpecificPart().equalsIgnoreCase(pkgName)) {
				helper.launchMarket(pkgName);
				unregister();
			}
		}
	}

}
