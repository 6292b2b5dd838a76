/*
 * Confirm-button handler that asks the system to uninstall the app whose notifications the detail
 * screen shows, using the package name that screen holds.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.DialogInterface;

import net.ixtano.himanager.common.IntentHelper;

class ClearConfirmListener implements DialogInterface.OnClickListener {

	final ActNotificationDetail actNotificationDetail;

	ClearConfirmListener(ActNotificationDetail actNotificationDetail) {
		this.actNotificationDetail = actNotificationDetail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		IntentHelper.uninstallApp(this.actNotificationDetail,
				this.actNotificationDetail.packageName);
	}

}
