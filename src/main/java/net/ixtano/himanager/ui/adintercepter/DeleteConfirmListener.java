/*
 * Confirm-button handler that starts a new ClearNotificationsTask for the detail screen; each
 * click needs a new instance because an AsyncTask runs only once.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final ActNotificationDetail actNotificationDetail;

	DeleteConfirmListener(ActNotificationDetail actNotificationDetail) {
		this.actNotificationDetail = actNotificationDetail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ClearNotificationsTask(this.actNotificationDetail)
				.execute(new Void[0]);
	}
}
