/*
 * Drives the in-app update flow for the hosting activity, which must implement
 * UpdateHelperCallBack. checkUpdate registers an UpdateCheckListener with com.umeng.b.b, and
 * status 0 leads to startUpdateCheck, which runs UpdateTask on a new HandlerThread. That task
 * calls fetchUpdateInfo and shows a dialog through the callback, whose buttons call handleUpdate
 * or downloadMarket. handleUpdate either launches the market at once or registers an
 * InstallReceiver and downloads the APK; the receiver then calls launchMarket when that package is
 * installed.
 */
package net.ixtano.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.io.File;
import java.text.MessageFormat;

import org.json.JSONObject;

import net.ixtano.common.StringIds;
import net.ixtano.common.file.ApkInstaller;
import net.ixtano.common.file.FileDownloader;

public final class UpdateHelper {

	Activity activity;
	UpdateHelperCallBack callback;
	/**
	 * Sent as the recdid parameter of the recommendation request.
	 */
	private static int recommendId = 284480;

	InstallReceiver installReceiver;

	public UpdateHelper(Activity activity) {
		this.activity = activity;
		com.b.a.a.b.a(activity);

		try {
			// A ClassCastException here becomes IllegalArgumentException, so an activity lacking
			// the interface fails at construction.
			callback = (UpdateHelperCallBack) activity;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException(
					"Must implement UpdateHelperCallBack interface");
		}

	}

	/**
	 * Makes two blocking POSTs, so it must run off the main thread. Returns null when the first
	 * response is empty or [], when a request or JSON parse fails, or when the second response
	 * rejects the offer.
	 */
	final UpdateInfo fetchUpdateInfo() {
		String content = null;
		UpdateInfo result = null;
		try {
			String updateUrl = "http://cloud.updates.example/app_v20/update/update_from.php";
			content = HttpTools.post(activity, updateUrl, "", false);

			LogUtil.debug(this, "jsonString:" + content);
			if (content == null || content.trim().equals("")
					|| content.trim().equals("[]"))
				result = null;
			else {
				JSONObject json = new JSONObject(content);
				// A missing key throws JSONException, which the catch turns into null. The
				// UpdateInfo constructor also checks whether pkg_name is installed.
				result = new UpdateInfo(this, json.getString("name"),
						json.getString("pkg_name"),
						json.getString("down_link"),
						json.getBoolean("is_forced"));
			}
			
			if(result == null) return  null ;
			String recommendUrl = MessageFormat.format(
					"http://extend.market.example/service/api.do?qt=30051&pname={0}&vcode={1}&chl=80071&ct=81002&recdid={2}",
					activity.getPackageName(), CommonUtils.getVersionCode(activity), recommendId);
			content = HttpTools.post(activity, recommendUrl, "", false);
			// the result is dropped only when the market reports an update type other than 1 or 2
			if (content != null && !content.trim().equals("")) {
				JSONObject recommend = new JSONObject(content);
				// A response without updatetype throws, and the catch discards the result as well.
				int updatetype = recommend.getInt("updatetype");
				if (!(updatetype == 1 || updatetype == 2)) {
					result = null;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error(activity, "ERROR parsing json:" + e);
			result = null;
		}

		return result;
	}
	
	private void openMarketDetail(Context context, String pkgName) {
		try {

			// FLAG_ACTIVITY_NEW_TASK allows starting from any context; a missing market app raises
			// an exception that is only logged.
			Uri uri = Uri.parse("market://details?id=" + pkgName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.error(context, e.toString());
		}
	}

	/**
	 * Builds a label from the str_downloading text followed by this app's own label, and passes it
	 * to FileDownloader in both text slots.
	 */
	void downloadMarket(String path) {
		StringBuilder sb = new StringBuilder(activity.getString(net.ixtano.common.StringIds.str_downloading));
		PackageManager pm = activity.getPackageManager();
		PackageInfo packageInfo = getPackageInfo(activity.getPackageName());
		ApplicationInfo applicationInfo = packageInfo.applicationInfo;
		sb.append(applicationInfo.loadLabel(pm));
		new FileDownloader(activity,path,
				3000, sb.toString(), sb.toString(), new ApkInstaller(),0L,0L).startDownload();
	}

	void handleUpdate(UpdateInfo updateInfo) {
		final String appName = updateInfo.pkgName;
		if (TextUtils.isEmpty(activity.getPackageName())) {
			throw new IllegalArgumentException(
					"Himarket : showAppUpdateDetail packageName can not null.");
		}

		if (updateInfo.installed) {
			launchMarket(appName);
		} else {
			// Registered before the download starts, so the install broadcast is not missed; the
			// field also lets finalize unregister it if it is still pending.
			installReceiver = new InstallReceiver(this, updateInfo.pkgName);
			installReceiver.register();
			new FileDownloader(activity, updateInfo.downUrl,
					3000,
					updateInfo.getDownloadingText(),
					updateInfo.getDownloadingText(), new ApkInstaller(), 0L, 0L)
					.startDownload();
		}
	}

	/**
	 * Each call starts its own HandlerThread, which keeps UpdateTask's network work off the
	 * calling thread.
	 */
	void startUpdateCheck(final boolean showDialog,
			final com.umeng.b.f response) {
		HandlerThread thread = new HandlerThread(getClass().getName());
		thread.start();
		new Handler(thread.getLooper()).post(new UpdateTask(
				this, response, showDialog));
	}

	/**
	 * One specific package name uses the com.b.a.a.b call. Any other name opens the market details
	 * page for this app's own package, not for pkgName.
	 */
	final void launchMarket(String pkgName) {
		if (pkgName.equalsIgnoreCase("com.hiapk.marketpho"))
			com.b.a.a.b.a();
		else
			openMarketDetail(activity, activity.getPackageName());
	}

	/**
	 * True means the package is installed and its APK at sourceDir exists as a regular file; a
	 * package that is not installed gives false.
	 */
	final boolean isApkDownloaded(String packageName) {
		boolean downloaded = false;
		PackageInfo packageInfo = getPackageInfo(packageName);
		if (packageInfo != null) {
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			downloaded = !(applicationInfo.sourceDir == null || !(new File(
					applicationInfo.sourceDir)).exists() || !(new File(
					applicationInfo.sourceDir)).isFile());
		}
		return downloaded;
	}

	/**
	 * Returns null when the package is not installed.
	 */
	private PackageInfo getPackageInfo(String packageName) {
		PackageManager pm = activity.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo;
	}

	/**
	 * Does nothing when the channel is androidmarket. With showDialog, it first either reports no
	 * network through showResult with status -1 and returns, or shows progress, before handing the
	 * check to com.umeng.b.b with the listener.
	 */
	public void checkUpdate(boolean showDialog) {
		String channel = CommonUtils.getUmengChannel(activity);
		if (channel == null || !channel.equals("androidmarket")) {
			if (showDialog) {
				if (!HttpTools.isNetworkAvailable(activity
						.getApplicationContext())) {
					callback.showResult(-1, null,
							activity.getString(StringIds.str_pop_not_net));
					return;
				}
				callback.showProgress(activity
						.getString(StringIds.main_update_checking));
			}

			com.umeng.b.b.a(new UpdateCheckListener(
					this, showDialog));
			com.umeng.b.b.a(activity);
			com.umeng.b.b.a(false);
			com.umeng.b.b.b(false);
		}
	}

    /**
     * Unregisters an install receiver that is still pending when the helper is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        if(installReceiver != null){
            installReceiver.unregister();
        }
        super.finalize();
    }
}
