/*
 * Deletes every stored notification of the detail screen's package on a worker thread while that
 * screen's dialog shows. It then requeries the screen's cursor so the list drops the deleted rows
 * before the dialog closes.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.os.AsyncTask;

class ClearNotificationsTask extends AsyncTask<Void, Void, Void> {

	final ActNotificationDetail actNotificationDetail;

	ClearNotificationsTask(ActNotificationDetail actNotificationDetail) {
		this.actNotificationDetail = actNotificationDetail;
	}

	protected Void clearNotifications(Void... params) {
		this.actNotificationDetail.notificationDao
				.deleteByPkg(this.actNotificationDetail.packageName);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.actNotificationDetail.dialog.show();
		// The dialog is made cancelable only after it is shown.
		this.actNotificationDetail.dialog.setCancelable(true);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return clearNotifications(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onCleared(result);
	}

	protected void onCleared(Void result) {
		super.onPostExecute(result);
		// The requery runs on the UI thread after the delete has finished, so the cursor no longer
		// returns the removed rows.
		this.actNotificationDetail.appCursor.requery();
		this.actNotificationDetail.dialog.dismiss();
	}
}
