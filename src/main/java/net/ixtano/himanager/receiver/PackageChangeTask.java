package net.ixtano.himanager.receiver;

import android.content.Context;
import android.content.Intent;

import net.ixtano.himanager.adblock.AdPlatformManager;
import net.ixtano.himanager.adblock.HostsManager;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.softmng.CacheCleaner;

/**
 * Background work of PackageReceiver: a newly installed app gets the protection prompt and the
 * ad-SDK check, and an uninstalled app gets its leftover files offered for cleaning and leaves the
 * ad checker's list.
 */
class PackageChangeTask implements Runnable {
	final PackageReceiver receiver;
	private final Intent intent;
	private final Context context;
	private final AppUtils appUtils;

	PackageChangeTask(PackageReceiver receiver, Intent intent, Context context, AppUtils appUtils) {
		this.receiver = receiver;
		this.intent = intent;
		this.context = context;
		this.appUtils = appUtils;
	}

	@Override
	public void run() {
		String packageName = intent.getData().getSchemeSpecificPart();
		// An update sends REMOVED and ADDED with EXTRA_REPLACING; it is neither a new app nor an
		// uninstall.
		if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
			return;
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			appUtils.postMessage(packageName);
			new AdPlatformManager(context).notifyAdFound(packageName);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			new CacheCleaner(context).scheduleCleanDialog(packageName);
			new HostsManager(context, null).sendPackageRemovedBroadcast(packageName);
		}
	}
}
