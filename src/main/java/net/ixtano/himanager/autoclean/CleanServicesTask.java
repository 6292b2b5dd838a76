/*
 * Disables background components for a list of apps on a worker thread and reports through an
 * AutoStartCallback. Play Store components are turned off through
 * ComponentSwitcher.setComponentEnabled unless that package is on the auto-start whitelist.
 * Components of every other package are checked with ShortcutCreator.isAllowedToStart and then
 * disabled by shell command. Progress and the final result count distinct packages, not
 * components. The callback gets onStart before the work, onProgress once per newly touched
 * package, and onFinished with the total.
 */
package net.ixtano.himanager.autoclean;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import net.ixtano.common.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CleanServicesTask extends AsyncTask {
	private AutoStartCallback callback;
	private Context context;
	private List items;
	private PreferenceHelper prefs;

	public CleanServicesTask(Context context, List items,
			AutoStartCallback callback) {
		this.context = context;
		this.items = items;
		this.callback = callback;
		this.prefs = new PreferenceHelper(this.context);
	}

	protected Integer disableComponents(Object... objects) {
		// Built once per run. Its whitelist snapshot decides which components outside the Play
		// Store may be disabled.
		ShortcutCreator taskManager = new ShortcutCreator(
				this.context.getApplicationContext());
		PackageManager pkgManager = this.context.getApplicationContext()
				.getPackageManager();
		// Holds package/class keys already seen, so a receiver listed under several actions is
		// handled only once per run.
		List broadcastReceivers = new ArrayList();
		// Holds the distinct package names that had at least one component disabled. Its size is
		// both the progress count and the result.
		List filePaths = new ArrayList();
		if (items != null && !items.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				boolean flag = false;
				AppInfo appInfo = (AppInfo) items.get(i);
				if (appInfo != null) {
					String packageName = appInfo.packageName;
					if (!this.isCancelled()) {
						if ("com.android.vending".equals(packageName)) {

							// Disable Google Play Components
							if (!prefs.getString("key_pref_auto_start_wlist",
									"").contains(packageName + ",")) {

								// The sort below reorders the app's own component list in place.
								List componentInfos = appInfo.components;
								// Disable "Widget" components first.
								Collections.sort(componentInfos,
										new ActionTypeComparator(this));
								Iterator iterator = componentInfos.iterator();
								while (iterator.hasNext() && !this.isCancelled()) {

									ComponentInfo component = (ComponentInfo) iterator
											.next();
									// Components that are already disabled are left alone and do
									// not count toward progress.
									flag = pkgManager
											.getComponentEnabledSetting(new ComponentName(
													appInfo.packageName,
													component.className)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

									if (!flag) {
										ComponentSwitcher.setComponentEnabled(
												this.context,
												appInfo.packageName,
												component.className, false);
										if (!filePaths.contains(packageName)) {
											filePaths.add(packageName);
											publishProgress(new Object[] {
													Integer
															.valueOf(filePaths
																	.size()),
													appInfo.label });
										}
									}
								}
							}
						} else {
							Iterator componentInfos = appInfo.components
									.iterator();
							while (componentInfos.hasNext()
									&& !this.isCancelled()) {
								ComponentInfo component = (ComponentInfo) componentInfos
										.next();
								String className = component.className;
								if (!broadcastReceivers
										.contains(packageName
												+ "/"
												+ className)) {
									broadcastReceivers.add(packageName
											+ "/" + className);

									flag = pkgManager
											.getComponentEnabledSetting(new ComponentName(
													packageName, className)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
									ComponentType type = appInfo
											.getComponentType(className);

									// With regularCall true, isAllowedToStart refuses whitelisted
									// packages and WIDGET components.
									if (!flag
											&& taskManager.isAllowedToStart(
													packageName, type, true)) {

										StringBuilder builder = new StringBuilder(
												String.valueOf(packageName));
										builder.append("/");
										// A relative class name gets the package prefixed:
										// com.example with .Boot gives
										// com.example/com.example.Boot.
										if (className.startsWith(".")) {
											builder.append(packageName);
										}
										builder.append(className);

										ComponentSwitcher
												.setPackageEnabledByShell(
														false,
														builder.toString());
										if (!filePaths.contains(packageName)) {
											filePaths.add(packageName);
											publishProgress(new Object[] {
													Integer
															.valueOf(filePaths
																	.size()),
													appInfo.label });
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Returns zero when items is null or empty, or when nothing needed disabling.
		return Integer.valueOf(filePaths.size());
	}

	/**
	 * Reports the number of packages whose components were disabled.
	 */
	protected void deliverResult(Integer result) {
		super.onPostExecute(result);
		callback.onFinished(result.intValue());
	}

	@Override
	protected Object doInBackground(Object... params) {
		return disableComponents(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		callback.onStart();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		// values[0] is the package count and values[1] is the app label, as packed by
		// publishProgress above.
		if (!this.isCancelled() && values != null)
			callback.onProgress(((Integer) values[0]).intValue(),
					(String) values[1]);
	}
}
