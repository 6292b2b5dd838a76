/*
 * Scans installed packages on a background thread and builds an AppInfo for each package AppFilter
 * allows. Each entry gets its label, icon, APK modified time, manifest receiver actions from
 * TriggerLoader, and a flag from ComponentSwitcher. Each accepted entry is published as progress,
 * which reaches the listener's onItemLoaded on the main thread. The whole list goes to onLoaded
 * when the task ends, and onStart is called before the scan begins. With filterWhitelisted set, it
 * keeps only entries whose flag is true and whose package is not on the auto-start whitelist.
 */
package net.ixtano.himanager.autoclean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.common.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AppListScanner extends AsyncTask {

	private Context context;
	private boolean filterWhitelisted;
	private AppListListener listener;

	public AppListScanner(Context context, boolean filterWhitelisted,
			AppListListener listener) {
		this.context = context;
		this.filterWhitelisted = filterWhitelisted;
		this.listener = listener;
	}

	public ArrayList loadInstalledApps() {
		ArrayList collection = new ArrayList();
		PreferenceHelper prefs = new PreferenceHelper(context);
		HashSet launcherPackages = AppUtils
				.getLauncherPackageNames(context);
		PackageManager pkgManager = context.getPackageManager();
		List allPackages = pkgManager.getInstalledPackages(0);
		// The whitelist is a comma-terminated list of package names. A package matches when the
		// list contains its name followed by a comma.
		String update_wlist = prefs.getString("key_pref_auto_start_wlist", "");
		Iterator iterator = allPackages.iterator();
		do {
			if (!iterator.hasNext())
				return collection;
			PackageInfo pkgInfo = (PackageInfo) iterator.next();
			// Once the task is cancelled, every remaining package is skipped, so the loop only
			// drains the iterator and then returns what was already collected.
			if (this.isCancelled())
				continue;
			String packageName = pkgInfo.packageName;
			if (!AppFilter.isSafeToDisable(packageName))
				continue;

			AppInfo appInfo = new AppInfo();
			appInfo.appInfo = pkgInfo.applicationInfo;
			appInfo.label = pkgInfo.applicationInfo
					.loadLabel(pkgManager).toString();
			appInfo.icon = pkgInfo.applicationInfo.loadIcon(pkgManager);
			appInfo.packageName = packageName;
			appInfo.versionName = AppUtils.getFileModifiedTime(pkgInfo
					.applicationInfo.sourceDir);
			appInfo.components = TriggerLoader.loadReceiverActions(
					context.getApplicationContext(), packageName);
			appInfo.systemApp = ComponentSwitcher.hasActiveComponent(context,
					appInfo);
			// Check whether it is a system app.
			if ((appInfo.appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				// Non-system packages are always candidates. System packages are taken only if
				// they are disabled or have a launcher entry.
				if (filterWhitelisted) {
					if (!appInfo.systemApp
							|| update_wlist.contains(packageName + ","))
						continue;
					collection.add(appInfo);
					// This triggers onProgressUpdate on the main thread, which forwards the entry
					// to onItemLoaded unless the task was cancelled.
					publishProgress(new AppInfo[] { appInfo });
					continue;
				}

				collection.add(appInfo);
				publishProgress(new AppInfo[] { appInfo });

				continue;
			}

			boolean isDisabled = false;
			if ((pkgManager.getApplicationEnabledSetting(packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED))
				isDisabled = true;

			if (isDisabled) {
				if (filterWhitelisted) {
					if (!appInfo.systemApp
							|| prefs.getString("key_pref_auto_start_wlist", "")
									.contains(packageName + ","))
						continue;
					collection.add(appInfo);
					publishProgress(new AppInfo[] { appInfo });
					continue;
				}

				collection.add(appInfo);
				publishProgress(new AppInfo[] { appInfo });

				continue;
			}

			// Skip the app without a launcher
			if (!launcherPackages.contains(packageName))
				continue;

			if (filterWhitelisted) {
				if (!appInfo.systemApp
						|| prefs.getString("key_pref_auto_start_wlist", "")
								.contains(packageName + ","))
					continue;
				collection.add(appInfo);
				publishProgress(new AppInfo[] { appInfo });
				continue;
			}
			collection.add(appInfo);
			publishProgress(new AppInfo[] { appInfo });

		} while (true);
	}

	protected ArrayList runLoad(Object... params) {
		return loadInstalledApps();
	}

	/**
	 * Called from onPostExecute on the main thread with the full collected list.
	 */
	protected void deliverResult(ArrayList results) {
		super.onPostExecute(results);
		if (listener != null)
			listener.onLoaded(results);
	}

	protected void deliverProgress(AppInfo... values) {
		if (!this.isCancelled() && listener != null) {
			listener.onItemLoaded(values[0]);
		}
		super.onProgressUpdate(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runLoad(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((ArrayList) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onStart();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		deliverProgress((AppInfo[]) values);
	}

}
