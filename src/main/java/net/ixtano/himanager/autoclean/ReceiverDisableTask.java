/*
 * Re-enables, on a worker thread, the manifest receivers of the given apps that are currently
 * disabled. It uses the same shell path CleanServicesTask uses to turn them off. Each
 * package/class pair is handled once, and progress counts distinct packages. The callback gets
 * onProgress with the count and the app label, onStart before the work, and onFinished with the
 * package total after it.
 */
package net.ixtano.himanager.autoclean;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReceiverDisableTask extends AsyncTask {
	private ReceiverDisableCallback callback;
	private Context context;
	private List items;

	public ReceiverDisableTask(Context context, List items,
			ReceiverDisableCallback callback) {
		this.context = context;
		this.items = items;
		this.callback = callback;
	}

	protected Integer disableComponents(Void... params) {
		PackageManager pkgManager = this.context.getApplicationContext()
				.getPackageManager();
		List broadcastReceivers = new ArrayList();
		List filePaths = new ArrayList();

		// items must not be null. An empty list returns zero.
		for (int i = 0; i < items.size(); i++) {
			AppInfo appInfo = (AppInfo) items.get(i);
			if (appInfo == null)
				continue;
			String packageName = appInfo.packageName;
			String label = appInfo.label;
			for (Iterator iterator = appInfo.components.iterator(); iterator
					.hasNext();) {
				ComponentInfo componentInfo = (ComponentInfo) iterator.next();
				String className = componentInfo.className;
				// After cancellation every component is skipped, but the loops still run to the
				// end and the count so far is returned.
				if (this.isCancelled()
						|| broadcastReceivers.contains(packageName + "/"
								+ className)) {
					continue;
				}
				broadcastReceivers.add(packageName + "/" + className);

				boolean flag = pkgManager
						.getComponentEnabledSetting(new ComponentName(
								packageName, className)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

				// Only components currently in the disabled state are switched back on. Enabled or
				// default ones are left untouched.
				if (flag) {
					StringBuilder localSBuilder = new StringBuilder(
							String.valueOf(packageName));
					localSBuilder.append("/");
					// A leading dot marks a relative class name, so the package is prefixed:
					// com.example plus .Boot becomes com.example.Boot.
					if (className.startsWith("."))
						className = packageName + className;

					ComponentSwitcher.setPackageEnabledByShell(true,
							localSBuilder.append(className).toString());
					if (!filePaths.contains(packageName)) {
						filePaths.add(packageName);
						publishProgress(filePaths.size(), label);
					}
				}
			}
		}
		return filePaths.size();
	}

	/**
	 * Reports the number of packages whose components were re-enabled.
	 */
	protected void deliverResult(Integer componentsDisabled) {
		super.onPostExecute(componentsDisabled);
		if (componentsDisabled != null)
			callback.onFinished(componentsDisabled.intValue());
	}

	@Override
	protected Object doInBackground(Object... params) {
		return disableComponents((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		callback.onStart();
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		if (!this.isCancelled() && values != null)
			callback.onProgress(((Integer) values[0]).intValue(),
					(String) values[1]);
	}

}
