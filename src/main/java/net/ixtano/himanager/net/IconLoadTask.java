/*
 * Background step of AppListAdapter's icon loading, posted on the secondary handler from getView.
 * It looks up the package, then loads and caches its icon under the package name unless one is
 * already there. It then posts an IconApplyTask to the primary handler, so the view is touched
 * there. An unknown package is logged and no apply task follows, leaving the default icon.
 */
package net.ixtano.himanager.net;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Map;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.HiManagerApplication;

class IconLoadTask implements Runnable
{
	final AppListAdapter adapter;
	private final AppNetStat appInfo;
	private final Map iconCache;
	private final HiManagerApplication app;
	private final ViewHolder holder;

	IconLoadTask( AppListAdapter inAdapter, AppNetStat inAppInfo, Map inIconCache, HiManagerApplication inApp, ViewHolder inHolder )
	{
		adapter = inAdapter;
		appInfo = inAppInfo;
		iconCache = inIconCache;
		app = inApp;
		holder = inHolder;
	}

	public void run()
	{
		try
		{
			final ApplicationInfo apkinf = adapter.packageManager.getApplicationInfo(appInfo.pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
			if (!iconCache.containsKey(appInfo.pkgName)) {
				LogUtil.debug("getview","loading icon for " + appInfo.appName);
				iconCache.put(appInfo.pkgName, apkinf.loadIcon(adapter.packageManager));
			}

			app.getBackgroundHandler().getPrimaryHandler().post(new IconApplyTask(this, holder, iconCache, appInfo));


		}
		catch (final PackageManager.NameNotFoundException e)
		{
			LogUtil.error( this, "get app error", e );
		}
	}
}
