/*
 * Background loader for the whitelist management screen. In the background it chooses between all
 * installed apps and user apps only, keeps removable apps other than this app, and stamps each
 * with its APK's modified time. It then splits them into user and system groups appended to the
 * owner's items. onPreExecute shows the progress view; onPostExecute refreshes the adapter, sorts
 * by process whitelist and hides the view.
 */
package net.ixtano.himanager.ui.task;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppFilter;
import net.ixtano.himanager.autoclean.AppGroup;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.common.AppUtils;

class LoadAppsTask extends AsyncTask {
	final FmWListMgt owner;

	 LoadAppsTask(FmWListMgt paramFmWListMgt) {
		this.owner = paramFmWListMgt;
	}

	protected Void loadApps(Void[] paramArrayOfVoid) {
        // The high-model preference defaults to false, so without it only user apps are listed.
        boolean bool = new PreferenceHelper(owner.getApplicationContext()).getBoolean("key_pref_high_model", false);
        ArrayList localArrayList1 = new ArrayList();
        ArrayList localArrayList2 = new ArrayList();
        List localList;
        String str;
        Iterator localIterator;
        if (bool) {
        	localList = AppUtils.getInstalledAppItems(owner.getApplicationContext());
        } else {
        	localList = AppUtils.getUserApps(owner.getApplicationContext());
        }
        localIterator = localList.iterator();
        while (localIterator.hasNext()) {
            AppInfo localAppInfo = (AppInfo)localIterator.next();
            str = localAppInfo.packageName;
            // The app's own package is left out, so it never appears in the list.
            if ((AppFilter.isRemovable(owner.getApplicationContext(), str)) && (!str.equals(owner.getPackageName()))) {
            	// versionName is overwritten with the modified time of the APK at sourceDir, so it
            	// no longer holds the version string.
            	localAppInfo.versionName = AppUtils.getFileModifiedTime(localAppInfo.appInfo.sourceDir);

                // user apps and system apps go to separate groups
                if (0 == (0x1 & localAppInfo.appInfo.flags))
                  localArrayList1.add(localAppInfo);
                else
                  localArrayList2.add(localAppInfo);
            }
        }
        // Empty groups are skipped. The user group is appended before the system group, so it
        // comes first.
        if (!localArrayList1.isEmpty()) {
            AppGroup localAppGroup2 = new AppGroup(owner.getString(R.string.task_user_app), localArrayList1);
            owner.items.add(localAppGroup2);
        }
        if (!localArrayList2.isEmpty()) {
        	AppGroup localAppGroup1 = new AppGroup(owner.getString(R.string.task_system_app), localArrayList2);
            owner.items.add(localAppGroup1);
        }
        return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.owner.progressView.setVisibility(View.VISIBLE);
	}

	protected void onLoadResult(Void result) {
		super.onPostExecute(result);
		this.owner.listAdapter.notifyDataSetChanged();
		// Sorting after the notify re-orders the rows already loaded by process-whitelist state.
		this.owner.listAdapter.sortBy("sort_by_process_wlist");
		this.owner.progressView.setVisibility(View.GONE);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The Void parameters carry nothing, so null is passed on.
		return loadApps(null);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoadResult((Void)result);
	}
	
}
