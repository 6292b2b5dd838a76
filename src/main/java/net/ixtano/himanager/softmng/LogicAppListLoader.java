/*
 * Loads the app list for one AppType by merging what PackageManager or the trash directory reports
 * with the records kept in SoftAppListProvider. queryInstalledApps reads the database into a map
 * keyed by package name plus version code. It builds AppEntry objects from installed packages or
 * from APK files in the trash folder and copies stored fields onto matching entries. Entries with
 * no record are inserted into the database, and the sorted list is returned. onStartLoading
 * registers a PackageIntentReceiver and, for TRASH, a TrashDirObserver, and both call
 * onContentChanged.
 */
package net.ixtano.himanager.softmng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.provider.SoftAppListProvider;
import net.ixtano.himanager.ui.softmng.SortField;
import net.ixtano.himanager.ui.softmng.SortOrder;

/**
 * 加载本地APP信息的loader,主要用于展示不同页面的App列表，以及处理App变化
 * 
 */
public class LogicAppListLoader extends AsyncTaskLoader {
	/**
	 * Chooses the source (the trash folder for TRASH, installed packages otherwise) and which
	 * entries are returned; the receiver reads it too.
	 */
	AppType appType;

	final PackageManager packageManager;

	List appList;

	LogicAppListLoader$PackageIntentReceiver receiver;

	private TrashDirObserver trashWatcher;

	public LogicAppListLoader(Activity activity, AppType apptype) {
		super(activity);
		packageManager = getContext().getPackageManager();
		this.appType = apptype;
	}

	/**
	 * 构造“应用摘要”，包含应用名和版本号
	 * */
	private String buildAppSummary(List apps) {
		// The for-update clause appends the version code after each label, so apps A (3) and B (5)
		// give appname:Avercode:3appname:Bvercode:5; the string is used only in a log line.
		StringBuilder builder = new StringBuilder();
		AppEntry app;
		for (Iterator iterator = apps.iterator(); iterator.hasNext(); builder
				.append("vercode:").append(app.getVersionCode()))
			builder.append("appname:").append((app = (AppEntry) iterator.next())
					.getLabel());

		return builder.toString();
	}

	public List queryInstalledApps() {
		LogUtil.debug(this, "AppListLoader loadInBackground "
				+ appType + "loaderID:" + getId() + "mPm" + packageManager.hashCode());
		// 结果列表是所有这一type的应用应用列表
		List entryList = new ArrayList();
		// 补充列表是，其匹配的对象在实际包列表中存在，但数据库不存在
		List suppleList = new ArrayList();

		// Keys are the package name with the version code appended, so com.example at version 12
		// gives com.example12 and a record matches only that exact version.
		Map dbApps = new HashMap();
		// query local apps in db
		Cursor cursor = getContext().getContentResolver().query(SoftAppListProvider.appsUri, null,
				null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				AppEntry appData = new AppEntry(getContext(), cursor);
				// Rows with an empty package name are skipped, and a later row with the same key
				// replaces an earlier one.
				if (!TextUtils.isEmpty(appData.packageName))
					dbApps.put((new StringBuilder(String
							.valueOf(appData.packageName)))
							.append(appData.getVersionCode()).toString(),
							appData);
			}

		}
		// The cursor is closed whether or not it returned rows.
		if (cursor != null)
			cursor.close();
		if (appType != AppType.TRASH) {
			List packages = packageManager
					.getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS);
			List withLaunchers = new ArrayList();

			// 准备能在桌面运行的App包名列表,withLaunchers
			Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
			launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List launchableList = packageManager.queryIntentActivities(
					launcherIntent, 0);
			for (Iterator renewInfo = launchableList.iterator(); renewInfo
					.hasNext();) {
				String pkgName = ((ResolveInfo) renewInfo.next()).activityInfo.packageName;
				withLaunchers.add(pkgName);
			}

			if (packages == null)
				packages = new ArrayList();
			// 生成AppEntry列表，并进行“选择性取出”
			// 遍历出的包信息p1,p2,p3中，取出type相符且包名非自身的记录，存到结果列表中
			Context context = getContext();
			// Every installed package is matched against the database, not only those of this
			// type, so missing records of all types are collected in one pass.
			for (int i = 0; i < packages.size(); i++) {
				AppEntry entry = new AppEntry(getContext(),
						(PackageInfo) packages.get(i));
				entry.loadLabel(context);

				// mark
				boolean mark = withLaunchers.contains(entry.packageName);
				entry.marked = mark;

				// 根据包名和版本号在数据库查询记录
				AppEntry renewInfo = (AppEntry) dbApps
						.get((new StringBuilder(String
								.valueOf(entry.packageName)))
								.append(entry.getVersionCode()).toString());

				// 从实际应用中得到的数据，需要从数据库中拷贝以下内容
				if (renewInfo != null) {
					// Only these fields come from the database; the rest of the entry keeps what
					// the AppEntry constructor read from the package.
					entry.suggestion = renewInfo.suggestion;
					entry.hasVerify = renewInfo.hasVerify;
					entry.numOfSafeUser = renewInfo.numOfSafeUser;

					entry.uninScale = renewInfo.uninScale;

					entry.typeOrdinal = renewInfo.typeOrdinal;
				} else {
					// 不在数据库里,添加到补充列表中(后续需要保存)
					suppleList.add(entry);
				}

				// 跳过被筛掉的种类，自身程序
				if (entry.type != appType
						|| entry.packageName.equals(context.getPackageName()))
					continue;
				// Entries of other types, and this app itself, were still merged above but are
				// left out of the result.
				entryList.add(entry);
			}

		} else {
			// 扫描到回收站的结果,可能到suppleList里面去

			// 准备suppList,将通过扫描得到的，在数据库中没查到的，存入补充列表
			suppleList.clear();
			// A null or non-directory trash path leaves the result empty.
			File trashFile = TrashFileUtils.getTrashFile("");
			if (trashFile != null && trashFile.isDirectory()) {
				File children[] = trashFile.listFiles();
				HashMap trashMap = new HashMap();

				// trashMap holds the last kept entry per package; a file with the same package and
				// version is deleted from disk and skipped, so two backups of one package at
				// version 7 leave only the first.
				for (int i = 0; i < children.length; i++) {
					File child = children[i];
					AppEntry entry = TrashFileUtils.loadApkInfo(getContext(),
							child);
					// 保证每个应用只存在一份记录
					if (entry != null && entry.packageInfo != null) {
						// 若版本号相同应用压缩包已经在回收站里存在，则删除本次扫描到的文件并跳过。

						// 获取缓存表中的应用版本
						AppEntry trashItem = (AppEntry) trashMap
								.get(entry.packageName);

						// 缓存中的版本与本次遍历相同，则删除遍历项
						if (trashItem != null
								&& trashItem.getVersionCode() == entry
										.getVersionCode()) {
							LogUtil.warn(this, "准备去除重复文件:"
									+ entry.getLabel() + entry.apkFile.getName());
							if (entry.apkFile.delete()) {
								LogUtil.warn(this, "去除重复文件成功:");
							}
							continue;
						} else {
							// A different version replaces the remembered entry, so each later
							// file is compared with the most recent kept one of its package.
							trashMap.put(entry.packageName, entry);
						}

						// 根据包名和版本号在数据库查询记录
						AppEntry renewInfo = (AppEntry) dbApps
								.get((new StringBuilder(String
										.valueOf(entry.packageName)))
										.append(entry.getVersionCode())
										.toString());

						// 将已知的用户标记继承到新的入口中
						if (renewInfo != null) {
							// 挑选需要继承的数据
							entry.hasVerify = renewInfo.hasVerify;

							// 针对新版本，要对数据库标识为系统应用的改名

							try {
								// When the database marks the app as SYSTEM but the file name
								// lacks the system marker, the file is renamed to carry it; if the
								// rename fails, the entry keeps its old file and is typed USER
								// below.
								if (renewInfo.typeOrdinal == AppType.SYSTEM
										.ordinal()) {
									// 系统应用类型下，文件还未标记为系统应用，则改名标记
									if (!TrashFileUtils
											.isTrashSystemApk(child)) {
										File markedFile = TrashFileUtils
												.markAsSystemTrash(child, true);
										if (child.renameTo(markedFile)) {
											entry.apkFile = markedFile;
											LogUtil.debug(this,
													"针对新版本，要对数据库标识为系统应用的改名，成功"
															+ child);
										} else {
											LogUtil.warn(this,
													"针对新版本，要对数据库标识为系统应用的改名，失败"
															+ child);
										}
									}
								}
							} catch (Exception e) {
								// An exception on the rename path is only printed, so one bad file
								// does not stop the scan.
								e.printStackTrace();
							}
						} else {
							suppleList.add(entry);
						}

						// 判断本APK是否是系统应用
						if (TrashFileUtils.isTrashSystemApk(entry.apkFile)) {
							entry.typeOrdinal = AppType.SYSTEM.ordinal();
						} else {
							entry.typeOrdinal = AppType.USER.ordinal();
						}
						// 加载应用信息，方便应用管理器直接使用
						entry.loadLabel(getContext());
						entryList.add(entry);
					}
				}
			}

		}
		// 利用补充APK列表，添加到数据库中
		if (suppleList.size() > 0) {
			// Unmatched entries are inserted so that the next load finds them in the map; the
			// insert count and the summary are only logged.
			int affectNum = AppDbOps.insertApps(getContext(), suppleList);
			String summary = buildAppSummary(suppleList);
			LogUtil.warn(this, appType + "补充列表存在数据库不存在记录:" + affectNum
					+ summary.toString());
		}

		// 返回结果列表
		boolean sortBySize = appType == AppType.SYSTEM;
		Collections.sort(entryList, new AppComparator(getContext(),
				sortBySize ? SortOrder.DESC : SortOrder.ASC, sortBySize ? SortField.SUGGEST
						: SortField.DATE));

		return entryList;
	}

	public void deliverResultList(List apps) {
		LogUtil.debug(this, "AppListLoader deliverResult,apptype:" + appType);
		// A result that arrives after reset is still cached below; it reaches the framework only
		// while the loader is started.
		if (isReset()) {
			LogUtil.debug(
					this,
					"deliverResult, An async query came in while the loader is stopped.We don't need the result.  "
							+ appType);
			if (apps != null) {
				releaseResult(apps);
			}
		}
		appList = apps;
		if (isStarted())
			super.deliverResult(apps);
		if (apps != null)
			releaseResult(apps);
	}

	public void cancelResultList(List apps) {
		super.onCanceled(apps);
		LogUtil.debug(this, "AppListLoader onCanceled "
				+ appType + "loaderid:" + getId());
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
	public void onContentChanged() {
		super.onContentChanged();
		LogUtil.debug(this,
				(new StringBuilder("AppListLoader"))
						.append(" onContentChanged-->").append(appType)
						.append("loader:").append(getId()).append("hashCode:")
						.append(getContext().hashCode()).toString());
	}

	@Override
	protected void onReset() {
		super.onReset();
		LogUtil.debug(this, (new StringBuilder("AppListLoader"))
				.append(" onReset-->").append(appType).append(" loaderid:")
				.append(getId()).toString());
		// Cancels an in-flight load, then drops the cache, the receiver and the trash watcher, so
		// no further broadcasts or file events reach this loader.
		onStopLoading();
		if (appList != null) {
			releaseResult(appList);
			appList = null;
		}
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
		if (trashWatcher != null) {
			trashWatcher.stopWatching();
			trashWatcher = null;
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
			receiver = new LogicAppListLoader$PackageIntentReceiver(this, this);
		// The trash directory is watched only for TRASH loaders, and only when its path could be
		// resolved.
		if (trashWatcher == null && appType == AppType.TRASH) {
			File trashFile = TrashFileUtils.getTrashFile("");
			if (trashFile != null) {
				trashWatcher = new TrashDirObserver(this, trashFile, this);
				trashWatcher.startWatching();
			}
		}
		// Reloads when a change arrived while the loader was stopped or when there is no cached
		// list yet.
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
