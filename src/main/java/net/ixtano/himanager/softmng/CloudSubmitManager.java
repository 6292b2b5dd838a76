/*
 * Sends app lists to the cloud as an AppQueryRequest whose cursor field carries the device id from
 * CommonUtils.getDeviceId2. Each path either calls UninstallerAgent.requestAppInfos on the
 * caller's thread and keeps its response, or posts a task to the application's secondary
 * background handler and keeps an empty AppActionResponse in its place. The static startCloudTask
 * keeps that response in the shared static lastTask and posts a FirstRunFlagTask. The instance
 * methods keep it in pendingTask and post a CloudSubmitTask, which receives this manager.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.common.HiManagerApplication;

public class CloudSubmitManager {
	AppActionResponse pendingTask;
	static AppActionResponse lastTask;

	/**
	 * Same as startCloudTask with an empty tag.
	 */
	public static AppActionResponse submitTask(Context context, int count,
			AppInfoBase[] sysAppInfo, AppInfoBase[] userAppInfo,
			boolean hasMore, boolean async) {
		return startCloudTask(context, count, sysAppInfo, userAppInfo, hasMore,
				async, "");
	}

	/**
	 * lastTask is replaced before either path runs, so an async caller gets a fresh empty response
	 * rather than one from an earlier call. On the async path the context's application context
	 * must be a HiManagerApplication for the cast to succeed.
	 */
	public static AppActionResponse startCloudTask(Context context, int count,
			AppInfoBase[] sysAppInfo, AppInfoBase[] userAppInfo,
			boolean hasMore, boolean async, String tag) {
		lastTask = new AppActionResponse();
		AppQueryRequest queryRequest = new AppQueryRequest();
		queryRequest.count = count;
		queryRequest.cursor = CommonUtils.getDeviceId2(context);
		queryRequest.hasMore = hasMore;
		queryRequest.systemApps = sysAppInfo;
		queryRequest.userApps = userAppInfo;
		PreferenceHelper pHelper = new PreferenceHelper(context);
		if (async) {
			HiManagerApplication application = (HiManagerApplication) context
					.getApplicationContext();
			application.getBackgroundHandler().getSecondaryHandler().post(
					new FirstRunFlagTask(context,
							queryRequest, tag, sysAppInfo, userAppInfo, pHelper));
		} else {
			lastTask = UninstallerAgent.requestAppInfos(context,
					queryRequest);
		}
		return lastTask;
	}

	/**
	 * Each list element must be an AppEntry; it is reduced to its package name and label.
	 */
	private AppInfoBase[] toPackArray(List appList) {
		List<AppInfoBase> apps = new ArrayList<AppInfoBase>();
		for (Iterator iterator = appList.iterator(); iterator.hasNext();) {
			AppEntry appEntry = (AppEntry) iterator.next();
			apps.add(new AppInfoBase(appEntry.packageName, appEntry.getLabel()));
		}
		return apps.toArray(new AppInfoBase[] {});
	}

	private AppActionResponse submitAndStore(Context context, int count,
			AppInfoBase[] sysAppInfo, AppInfoBase[] userAppInfo,
			boolean hasMore, boolean async, String tag) {
		AppQueryRequest queryRequest = new AppQueryRequest();
		queryRequest.count = count;
		queryRequest.cursor = CommonUtils.getDeviceId2(context);
		queryRequest.hasMore = hasMore;
		queryRequest.systemApps = sysAppInfo;
		queryRequest.userApps = userAppInfo;
		SoftManagerPrefs sPrefs = new SoftManagerPrefs(context);
		if (async) {
			// An empty response stands until the task stores the server's one.
			pendingTask = new AppActionResponse();
			HiManagerApplication application = (HiManagerApplication) context
					.getApplicationContext();
			application.getBackgroundHandler().getSecondaryHandler().post(
					new CloudSubmitTask(this, context, queryRequest, tag,
							sysAppInfo, userAppInfo, sPrefs));
		} else {
			pendingTask = UninstallerAgent.requestAppInfos(context,
					queryRequest);
		}
		return pendingTask;
	}

	/**
	 * A submission is made only while the matching first-install flag in SoftManagerPrefs is
	 * unset. It is always asynchronous with count 1, and the flag's key is passed as the tag. A
	 * type other than USER or SYSTEM sends nothing.
	 */
	public void submitPacksInstallToCloud(Context context, AppType type,
			List list) {
		SoftManagerPrefs sPrefs = new SoftManagerPrefs(
				context.getApplicationContext());
		if (!sPrefs.isFirstInstallRegularAppSuccess()
				&& type == AppType.USER) {
			AppInfoBase[] selectedApps = toPackArray(list);
			LogUtil.debug(this, "submitPacksInstallToCloud->userAppInfo:length"
					+ selectedApps.length);
			pendingTask = submitAndStore(context, 1, selectedApps, null, false,
					true, "first_install_regular_app_success");
		}
		if (!sPrefs.isFirstInstallSystemAppSuccess()
				&& type == AppType.SYSTEM) {
			AppInfoBase[] selectedApps = toPackArray(list);
			LogUtil.debug(this, "submitPacksInstallToCloud->sysAppInfo:length"
					+ selectedApps.length);
			pendingTask = submitAndStore(context, 1, null, selectedApps, false,
					true, "first_install_system_app_success");
		}
	}

	public boolean submitAppEntry(Context context, int count,
			AppEntry appEntry, boolean async) {
		return submitAppEntryWithTag(context, count, appEntry, async, "");
	}

	/**
	 * Returns true only for a synchronous call whose response has result 1. Async calls don't wait
	 * for the response and report false.
	 */
	public boolean submitAppEntryWithTag(Context context, int count,
			AppEntry appEntry, boolean async, String tag) {
		boolean success = false;
		AppInfoBase[] userApp = null;
		AppInfoBase[] sysApp = null;
		AppInfoBase app = new AppInfoBase(appEntry.packageName,
				appEntry.getLabel());
		// The entry is wrapped in a one-element array: SYSTEM entries go in sysApp, every other
		// type in userApp.
		if (appEntry.typeOrdinal == AppType.SYSTEM.ordinal()) {
			sysApp = new AppInfoBase[] { app };
		} else {
			userApp = new AppInfoBase[] { app };
		}
		pendingTask = submitAndStore(context, count, userApp, sysApp, false, async, tag);
		if (pendingTask != null && pendingTask.result == 1) {
			success = true;
		}
		return success;
	}
}
