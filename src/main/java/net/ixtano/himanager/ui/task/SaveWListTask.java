/*
 * Saves the process-clean whitelist in the background. doInBackground takes the app list as its
 * first argument, joins the package names into one string and stores it under the process-clean
 * whitelist key, returning setString's result. Before that, a non-cancellable saving dialog is
 * shown. Afterwards the dialog is dismissed and a toast reports success or failure; on success the
 * screen finishes and the whitelist-changed action is broadcast.
 */
package net.ixtano.himanager.ui.task;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.List;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.common.ToastUtils;

class SaveWListTask extends AsyncTask {
	final FmWListMgt owner;

	SaveWListTask(FmWListMgt fmWListMgt) {
		this.owner = fmWListMgt;
	}

	protected Boolean saveList(Object[] params) {
		List localList = (List) params[0];
		StringBuilder localStringBuilder = new StringBuilder();
		int i = 0;
		// Each name gets a trailing comma, so apps a and b give "a,b,". An empty list stores an
		// empty string.
		while (true) {
			int power = localList.size();
			if (i >= power) {
				return new PreferenceHelper(this.owner.getApplicationContext())
						.setString("key_pref_process_clean_wlist",
								localStringBuilder.toString());
			}
			localStringBuilder.append(((AppInfo) localList.get(i)).packageName);
			localStringBuilder.append(",");
			i += 1;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.owner.progressDialog.show();
		// The dialog is made non-cancellable because the save has no cancel path.
		this.owner.progressDialog.setCancelable(false);
		this.owner.progressDialog.setMessageText(this.owner.getString(R.string.saving));
	}

	protected void onSaveResult(Boolean result) {
		super.onPostExecute(result);
		this.owner.progressDialog.dismiss();
		ToastUtils.showShortToast(this.owner.getApplicationContext(),
				result.booleanValue() ? this.owner
						.getString(R.string.save_successed) : this.owner
						.getString(R.string.save_failed));
		// The screen closes and the broadcast goes out only after a successful write, so receivers
		// never react to a failed save.
		if (result.booleanValue()) {
			this.owner.finish();
			Intent localIntent = new Intent("action_wlist_changed");
			this.owner.sendBroadcast(localIntent);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return saveList(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onSaveResult((Boolean) result);
	}
}
