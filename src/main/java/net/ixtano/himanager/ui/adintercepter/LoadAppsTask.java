/*
 * Builds the app groups for the ad report screen on a worker thread. Each app except this one is
 * marked as reported or not, stamped with its APK's modification time, and split by the system
 * flag into a user group and a system group. Non-empty groups are appended to the screen's
 * reportList, and the adapter is refreshed on the UI thread after the work ends.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppGroup;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.common.AppUtils;

class LoadAppsTask extends AsyncTask<Void, Integer, Void> {

	final ActAdReport actAdReport;

	LoadAppsTask(ActAdReport actAdReport) {
		this.actAdReport = actAdReport;
	}

	protected Void loadApps(Void... params) {
		// Prepare user app list
		List<AppInfo> sysApps4UI = new ArrayList<AppInfo>();
		List<AppInfo> userApps4UI = new ArrayList<AppInfo>();

		List<AppInfo> userApps = AppUtils
				.getUserApps(actAdReport.getApplicationContext());

		// load apps reported
		PreferenceHelper prefs = new PreferenceHelper(
				actAdReport.getApplicationContext());
		// Reported packages are stored as one string, each name followed by a comma.
		String reportApps = prefs.getString("key_pref_apps_reported", "");

		for (AppInfo app : userApps) {

			String packageName = app.packageName;
			if (packageName.equals(actAdReport.getPackageName())) {
				continue;
			}
			// 2 means reported
			if (reportApps.contains(packageName
					+ ",")) {
				app.uid = 2;
			}
			// versionName carries the APK file's modification time here, not a version.
			app.versionName = AppUtils.getFileModifiedTime(app.appInfo.sourceDir);
			// Apps with FLAG_SYSTEM set go to the system group; all others go to the user group.
			if ((app.appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				userApps4UI.add(app);
			} else {
				sysApps4UI.add(app);
			}
		}

		// The user group is added before the system group, and an empty group is left out.
		if (!userApps4UI.isEmpty()) {
			AppGroup group = new AppGroup(
					actAdReport.getString(R.string.apps_group_user), userApps4UI);
			this.actAdReport.reportList.add(group);
		}
		if (!sysApps4UI.isEmpty()) {
			AppGroup group = new AppGroup(
					actAdReport.getString(R.string.apps_group_system), sysApps4UI);
			this.actAdReport.reportList.add(group);
		}

		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.actAdReport.progressView.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadApps(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showLoaded(result);
	}

	protected void showLoaded(Void result) {
		// reportList was filled on the worker thread; the adapter learns of the new groups only
		// through this call.
		this.actAdReport.adapter.notifyDataSetChanged();
		super.onPostExecute(result);
		this.actAdReport.progressView.setVisibility(View.GONE);
	}

}
