/*
 * Removes from the ad checker's list each entry whose package name equals the "packName" extra of
 * the package-removed broadcast, refreshing the adapter after each removal.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixtano.himanager.adblock.AppEntry;

class PackageRemovedReceiver extends BroadcastReceiver {

	final FmAdChecker checker;

	PackageRemovedReceiver(FmAdChecker fmAdChecker) {
		this.checker = fmAdChecker;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra is read before the action is checked, so every broadcast delivered here must
		// carry extras.
		String packName = intent.getExtras().getString("packName");
		if (intent.getAction().equals(
				"action_changelist_package_removed")) {
			for (int i = 0; i < checker.apps.size(); i++) {
				if (packName.equals(checker.apps.get(i).packageName)) {
					AppEntry app = checker.apps.get(i);
					checker.apps.remove(app);
					checker.adapter.notifyDataSetChanged();// ensure UI change
				}
			}
		}
	}
}
