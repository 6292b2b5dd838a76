/*
 * Reports one installed app's advertising to a remote endpoint and passes the outcome back through
 * a Handler. run collects the package's version name, a formatted send time, an MD5 of the app's
 * APK from NumberReporter.computeFileMd5, the ad-blocking preference, and device and app
 * identifiers into one JSON object, then posts it with HttpTools. The outcome is written into the
 * shared AppInfo's uid field before message 1 is sent, so a handler that reads that field sees the
 * final value.
 */
package net.ixtano.himanager.intercepter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.io.File;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.common.AppUtils;

class AdDenounceTask implements Runnable {
	final NumberReporter manager;
	private final AppInfo appInfo;
	private final String adType;
	private final Handler handler;

	AdDenounceTask(NumberReporter manager, AppInfo appInfo, String adType, Handler handler) {
		this.manager = manager;
		this.appInfo = appInfo;
		this.adType = adType;
		this.handler = handler;
	}

	@Override
	public void run() {
		PackageManager packagemanager = manager.context.getPackageManager();
		PreferenceHelper preferencehelper = new PreferenceHelper(manager.context);
		// Read outside the try, so the preference value is included whatever the package lookup
		// below does.
		boolean blockAdOn = preferencehelper.getBoolean("ad_hold_state", false);
		try {
			PackageInfo packageinfo = packagemanager.getPackageInfo(appInfo.packageName, 64);
			String versionName = packageinfo.versionName;
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sentTime = simpledateformat.format(Long.valueOf(System.currentTimeMillis()));
			File file = AppUtils.getApkFile(manager.context, appInfo.packageName);
			String md5 = NumberReporter.computeFileMd5(file);
			JSONObject jsonobject = new JSONObject();
			jsonobject.put("app_name", appInfo.label);
			jsonobject.put("pkg_name", appInfo.packageName);
			jsonobject.put("version_name", versionName);
			jsonobject.put("notification_content", " ");
			jsonobject.put("block_ad_on", blockAdOn ? "true" : "false");
			jsonobject.put("sent_time", sentTime);
			jsonobject.put("imei", CommonUtils.getDeviceId2(manager.context.getApplicationContext()));
			jsonobject.put("hm_version_name", CommonUtils.getVersionName(manager.context));
			jsonobject.put("app_md5", md5);
			jsonobject.put("ad_type", adType);
			// Any exception from the package lookup, the hashing, the JSON building or this
			// request falls through to the catch, which marks the app with status 3 and still
			// sends message 1.
			String response = HttpTools.post(manager.context, "http://api.service.example/app_v20/denounce/app_ad_denounce.php", jsonobject.toString(),
				false);
			LogUtil.info(this, (new StringBuilder("return:")).append(response).toString());
			// Only the exact reply "1" counts as accepted. The package name is then appended to a
			// comma-terminated list, so "" becomes "com.a," and then "com.a,com.b,", with no
			// duplicate check. A null reply throws here and is handled by the catch as a failure.
			if (response.equals("1")) {
				String reportedApps = manager.prefs.getString("key_pref_apps_reported", "");
				manager.prefs.setString("key_pref_apps_reported",
					(new StringBuilder(String.valueOf(reportedApps))).append(appInfo.packageName).append(",").toString());
				appInfo.uid = 2;
				handler.sendEmptyMessage(1);
			} else {
				appInfo.uid = 3;
				handler.sendEmptyMessage(1);
			}
		} catch (Exception exception) {
			appInfo.uid = 3;
			handler.sendEmptyMessage(1);
			exception.printStackTrace();
		}
	}
}
