/*
 * Scans running processes on a background thread and reports each cleanable app to a
 * ProcessListCallback as it is found. onPreExecute calls onScanStart, and doInBackground runs
 * scanProcesses. Each publishProgress reaches onAppFound through onProgressUpdate and
 * notifyProgress on the main thread, and onPostExecute hands the full list to onScanFinished. A
 * package or a process id is reported at most once, whitelisted packages are skipped when
 * respectWhitelist is set, and COMPONENT-scope apps are dropped unless includeComponents is set.
 */
package net.ixtano.himanager.autoclean;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.os.Debug;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.common.AppUtils;

/**
 * 异步扫描清理进程的Task
 */
@SuppressWarnings("unchecked")
public class CleanScanTask extends AsyncTask {

	private Context context;
	private ProcessListCallback listener;
	private boolean includeComponents;
	private boolean respectWhitelist;

	public CleanScanTask(Context context, boolean includeComponents, boolean respectWhitelist,
			ProcessListCallback listener) {

		this.context = context;
		this.includeComponents = includeComponents;
		this.respectWhitelist = respectWhitelist;
		this.listener = listener;
	}

	/**
	 * Scope ends as FOREGROUND for a launcher app with a running task, COMPONENT for a
	 * non-launcher app, SERVICE when a service matched, else IDLE. A cancel stops the outer loop,
	 * so a cancelled scan returns what it found so far.
	 */
	protected ArrayList scanProcesses(Object... params) {

		ArrayList<AppInfo> ret = new ArrayList<AppInfo>();
		PreferenceHelper prefHelper = new PreferenceHelper(context);
		Set<String> launcherPackages = AppUtils.getLauncherPackageNames(context);
		PackageManager packageManager = context.getPackageManager();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = null;
		runningProcesses = am.getRunningAppProcesses();

		List<ActivityManager.RunningServiceInfo> runningServices = null;
		runningServices = am.getRunningServices(500);

		Set<String> processedPackages = new HashSet<String>();
		Set<Integer> processPids = new HashSet<Integer>();

		for (RunningAppProcessInfo runningProcess : runningProcesses) {
			if (isCancelled())
				break;

			// canClean is set once per process and changed only by a matching running service, so
			// a false from one package also holds for the later packages of the same process.
			boolean canClean = true;
			String[] packages = runningProcess.pkgList;

			for (String packageName : packages) {
				// Already reported or non-removable packages are skipped first. The whitelist that
				// follows is one comma-terminated string matched by substring: "com.a,com.b,"
				// skips com.b because it contains "com.b,".
				if (processedPackages.contains(packageName) || !AppFilter.isRemovable(context, packageName))
					continue;

				// 如果不响应白名单，或者指定应用不在白名单中
				if (respectWhitelist
						&& prefHelper.getString("key_pref_process_clean_wlist", "").contains(packageName + ","))
					continue;

				// 判断进程是否已被处理
				if (processPids.contains(runningProcess.pid))
					continue;

				AppInfo appInfo = new AppInfo();

				// 获取APK信息
				try {
					PackageInfo appPackageInfo = context.getPackageManager()
							.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

					appInfo.appInfo = appPackageInfo.applicationInfo;
					appInfo.packageName = packageName;
					appInfo.label = appPackageInfo.applicationInfo.loadLabel(packageManager).toString();
					appInfo.scope = CleanScope.IDLE;

				} catch (NameNotFoundException e) {
					// 获取APK信息出错
					e.printStackTrace();
				}

				for (RunningServiceInfo service : runningServices) {
					if (!service.service.getPackageName().equalsIgnoreCase(packageName))
						continue;

					// Only the first running service of the package is checked; a persistent or
					// system flag on it marks the package as not cleanable.
					canClean = (service.flags & ActivityManager.RunningServiceInfo.FLAG_PERSISTENT_PROCESS) == 0
							&& (service.flags & ActivityManager.RunningServiceInfo.FLAG_SYSTEM_PROCESS) == 0;
					appInfo.enabled = true;

					if (!appInfo.running)
						appInfo.scope = CleanScope.SERVICE;

					break;
				}

				if (canClean) {
					// The first task whose top activity belongs to the package decides, and the
					// package becomes FOREGROUND only when that task has running activities.
					if (launcherPackages.contains(packageName)) {
						List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(500);

						for (ActivityManager.RunningTaskInfo task : tasks) {
							ComponentName componentInfo = task.topActivity;
							if (componentInfo.getPackageName().equalsIgnoreCase(packageName)) {
								if (task.numRunning > 0) {
									appInfo.running = true;
									appInfo.scope = CleanScope.FOREGROUND;
									appInfo.component = componentInfo;
								}
								break;
							}
						}
					} else {
						appInfo.scope = CleanScope.COMPONENT;
					}

					appInfo.importance = runningProcess.pid;

					Debug.MemoryInfo memInfo[] = am.getProcessMemoryInfo(new int[] { runningProcess.pid });
					// getTotalPss is in kilobytes, so 2048 kB becomes 2,097,152 bytes; a null
					// array gives 0.
					appInfo.memorySize = ((memInfo != null ? memInfo[0].getTotalPss() : 0)) * 1024;

					// 判断清理范围是否包括组件
					if (!this.includeComponents && appInfo.scope == CleanScope.COMPONENT)
						continue;

					// A COMPONENT entry skipped just above is not added to processedPackages, so
					// the same package is examined again if another process lists it.
					ret.add(appInfo);
					publishProgress(new AppInfo[] { appInfo });
					processedPackages.add(packageName);
					processPids.add(runningProcess.pid);
				}
			}
		}
		return ret;
	}

	/**
	 * Reached only through onPostExecute, which AsyncTask does not call after a cancel.
	 */
	protected void notifyFinished(ArrayList result) {
		super.onPostExecute(result);
		listener.onScanFinished(result);
	}

	protected void notifyProgress(AppInfo... values) {
		super.onProgressUpdate(values);
		if (!isCancelled())
			listener.onAppFound(values[0]);
	}

	// --------------------------------------------------------------
	// Overrided Methods
	// --------------------------------------------------------------

	@Override
	protected Object doInBackground(Object... params) {
		return scanProcesses(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyFinished((ArrayList) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onScanStart();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		notifyProgress((AppInfo[]) values);
	}
}
