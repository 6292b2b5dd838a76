/*
 * Watches package and external-storage broadcasts for a LogicAppListLoader and updates the shared
 * state in HiManagerApplication before asking the loader to reload. For a newly added package of
 * the loader's type, it may delete the matching trash backup and clear the app's move state. For a
 * removed package that is not being replaced, it records the entry for cleaning. Both cases report
 * the entry through CloudSubmitManager, and a TRASH loader reloads on every broadcast it receives.
 */
package net.ixtano.himanager.softmng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.HiManagerApplication;

public class LogicAppListLoader$PackageIntentReceiver extends BroadcastReceiver {

	final LogicAppListLoader loader;

	final LogicAppListLoader owner;

	public LogicAppListLoader$PackageIntentReceiver(LogicAppListLoader loader,
			LogicAppListLoader loader1) {
		super();
		this.loader = loader;
		owner = loader1;
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addDataScheme("package");
		owner.getContext().registerReceiver(this, filter);
		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
		filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
		owner.getContext().registerReceiver(this, filter);
		filter = new IntentFilter();
		filter.addAction("action_file_changed");
		owner.getContext().registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		HiManagerApplication appData = (HiManagerApplication) context
				.getApplicationContext();
		LogUtil.debug(this,
				(new StringBuilder("AppListLoader")).append(
						"-->onReceive").append(intent.getAction()).append(
						String.valueOf(loader.appType)).toString());

		// 此项在安装过后触发
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// The package name is the scheme-specific part of the package: URI carried in the
			// intent data.
			String pkgName = intent.getData().getEncodedSchemeSpecificPart();
			SoftManagerPrefs prefs = new SoftManagerPrefs(appData);
			PackageInfo packageInfo = AppUtils.getPackageInfo(context, pkgName);
			AppEntry entry = new AppEntry(context, packageInfo);
			// Only packages whose type equals the loader's type are handled here.
			if (entry.type != null && entry.type == loader.appType) {
				// 已勾选且开启了恢复后删除回收站文件时，删除回收站中的备份
				if (appData.isMoveChecked(entry)
						&& prefs.isRestoreDelTrash()) {
					if (TrashFileUtils.deleteBackupOf(context, entry)) {
						LogUtil.debug(this, "AppListLoader: 回收站文件删除成功"
								+ entry.apkFile.getPath());
					} else {
						LogUtil.debug(this, "AppListLoader: 回收站文件删除失败"
								+ entry.apkFile.getPath());
					}
					entry.loadLabel(context);
					// The move state is reset only on this branch, after the backup deletion was
					// attempted, whether or not the deletion succeeded.
					appData.setMoveState(entry, false);
				}

				CloudSubmitManager cloudSubmitter = new CloudSubmitManager();
				cloudSubmitter.submitAppEntry(context, 1, entry, true);
				owner.onContentChanged();
			}
		}
		// An update sends REMOVED with EXTRA_REPLACING set before ADDED, so skipping those
		// broadcasts keeps an upgrade from being recorded as an uninstall.
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			String pkgName = intent.getData().getEncodedSchemeSpecificPart();
			// The entry comes from the application's stored list because the package is already
			// gone from PackageManager; an unknown package yields null and is ignored.
			AppEntry entry = appData.findAppByPackage(pkgName);
			if (entry != null && entry.type == loader.appType) {
				LogUtil.debug(this, "getAppEntryOper-->pkgName:"
						+ entry.packageName + "size:" + entry.size);
				appData.addCleanItem("clean_type_apps", entry);

				// 提交云信息
				CloudSubmitManager cloudSubmitter = new CloudSubmitManager();
				cloudSubmitter.submitAppEntry(context, 2, entry, true);
				owner.onContentChanged();
			}
		}
		// A trash list reloads on every broadcast, including action_file_changed and storage
		// changes, whatever the branches above did.
		if (loader.appType == AppType.TRASH)
			owner.onContentChanged();
	}

}
