/*
 * Finds, on a worker thread, each user app that is not one of this manager's own packages and for
 * which the ad rules return a non-empty component list, and publishes each match as an AppEntry.
 * On the UI thread every entry is appended to the fragment's apps list and the adapter is
 * refreshed, so the list grows during loading. The progress view is shown before the scan and
 * hidden after it.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import net.ixtano.himanager.adblock.AppEntry;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.common.AppUtils;

class LoadAdInfoTask extends AsyncTask<Void, AppEntry, Void> {

	final FmAdChecker checker;

	LoadAdInfoTask(FmAdChecker fmAdChecker) {
		this.checker = fmAdChecker;
	}

	protected Void loadAdInfos(Void... params) {

		// position of the next ad entry
		int adNum = 0;
		List<AppInfo> allApps = (List<AppInfo>) AppUtils
				.getUserApps(checker.getActivity().getApplicationContext());

		// add list if ad rules include local package
		for (AppInfo app : allApps) {
			String packageName = app.packageName;
			if (!AppUtils.isHiManagerPackage(packageName)) {
				List<String> adInfos = checker.adRules
						.getAdComponents(packageName);
				// After cancellation nothing more is published, although the remaining apps are
				// still scanned.
				if (!isCancelled() && adInfos != null && !adInfos.isEmpty()) {
					AppEntry ad = new AppEntry();
					ad.uid = adNum;
					ad.packageName = packageName;
					ad.label = app.label;
					ad.icon = app.icon;
					ad.notifications = adInfos;
					publishProgress(ad);// publish data to UI thread
					adNum++;
				}
			}
		}
		return null;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		checker.progressView.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadAdInfos(params);
	}

	@Override
	protected void onProgressUpdate(AppEntry... values) {
		publishAdInfo(values);
	}

	protected void publishAdInfo(AppEntry... values) {
		super.onProgressUpdate(values);
		// Entries that arrive after the fragment is detached or the task is cancelled are dropped.
		if (!checker.isAdded()) {
			return;
		}
		if (isCancelled()) {
			return;
		}
		if (values[0] != null) {
			checker.apps.add(values[0]);
			checker.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		onLoadFinished(result);
	}

	protected void onLoadFinished(Void result) {
		super.onPostExecute(result);
		checker.adapter.notifyDataSetChanged();
		checker.progressView.setVisibility(View.GONE);
	}
}
