/*
 * Loads, on a background thread, the launchable user apps whose storage matches the location given
 * at construction, for the app-moving lists. The loader framework calls onStartLoading, which
 * hands back any cached list at once and registers a PackageIntentReceiver. It then starts
 * queryInstalledApps through loadInBackground when there is no cache or a change was reported.
 * Results go out through deliverResultList, and onReset drops the cache and unregisters the
 * receiver.
 */
package net.ixtano.himanager.softmng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.root.InstallLocation;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.AppUtils;

public class LogicApp2SDListLoader extends AsyncTaskLoader {

	final PackageManager packageManager;

	/**
	 * The last delivered list, handed out again by onStartLoading and cleared in onReset.
	 */
	List appList;

	LogicApp2SDListLoader$PackageIntentReceiver receiver;

	private InstallLocation appType;

	public LogicApp2SDListLoader(Activity activity, InstallLocation apptype) {
		super(activity);
		packageManager = getContext().getPackageManager();
		this.appType = apptype;
	}

	public List queryInstalledApps() {
		List entryList = new ArrayList();

		// 查询所有已装的应用
		List packages = packageManager
				.getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS);

		// 获取在桌面显示的应用的包名
		List withLaunchers = new ArrayList();
		// Packages that own a MAIN/LAUNCHER activity are collected so that only apps shown on the
		// launcher are kept.
		Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List launchableList = packageManager.queryIntentActivities(
				launcherIntent, 0);
		for (Iterator iterator = launchableList.iterator(); iterator.hasNext();) {
			String pkgName = ((ResolveInfo) iterator.next()).activityInfo.packageName;
			withLaunchers.add(pkgName);
		}

		if (packages == null)
			packages = new ArrayList();
		Context context = getContext();
		for (int i = 0; i < packages.size(); i++) {
			AppEntry entry = new AppEntry(getContext(),
					(PackageInfo) packages.get(i));
			boolean mark = withLaunchers.contains(entry.packageName);
			entry.marked = mark;

			// 取出用户程序：筛掉系统程序，只保留桌面上出现的程序，且安装位置与当前类型一致，并排除自身
			if (entry.type == AppType.USER && entry.marked
					&& (entry.isAsec() == (appType == InstallLocation.SDCARD))
					&& !entry.packageName.equals(context.getPackageName())) {
				// The location test compares isAsec with appType == SDCARD, so an SDCARD loader
				// keeps only ASEC entries and any other location keeps only non-ASEC ones; kept
				// entries with a startup receiver are flagged pinned, which puts them in the
				// adapter's separate group.
				entry.pinned = AppUtils.hasStartupReceiver(context, entry);

				entry.loadLabel(context);

				entryList.add(entry);
			}
		}
		return entryList;
	}

	public void deliverResultList(List apps) {
		// The list is always cached, but it goes to the framework only while the loader is
		// started; otherwise the next onStartLoading delivers it.
		if (isReset() && apps != null)
			releaseResult(apps);
		appList = apps;
		if (isStarted())
			super.deliverResult(apps);
		if (apps != null)
			releaseResult(apps);
	}

	public void cancelResultList(List apps) {
		super.onCanceled(apps);
		releaseResult(apps);
	}

	protected void releaseResult(List apps) {
	}

	@Override
	public void deliverResult(Object x0) {
		deliverResultList((List) x0);
	}

	@Override
	public Object loadInBackground() {
		return queryInstalledApps();
	}

	@Override
	public void onCanceled(Object x0) {
		cancelResultList((List) x0);
	}

	@Override
	protected void onReset() {
		super.onReset();
		// Cancels any running load before the cache and the receiver are dropped.
		onStopLoading();
		if (appList != null) {
			releaseResult(appList);
			appList = null;
		}
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	protected void onStartLoading() {
		LogUtil.debug(this, "AppListLoader onStartLoading,apptype:" + appType);
		if (appList != null) {
			LogUtil.debug(this,
					"onStartLoading currently have a result available, deliver it immediately");
			deliverResultList(appList);
		}
		if (receiver == null)
			receiver = new LogicApp2SDListLoader$PackageIntentReceiver(this,
					this);
		// takeContentChanged also clears the flag that the receiver set while the loader was
		// stopped, so one pending change causes one reload.
		if (takeContentChanged() || appList == null)
			forceLoad();
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
		LogUtil.debug(this, "AppListLoader onStopLoading-->"
				+ appType + "loaderid:" + getId());
	}

}
