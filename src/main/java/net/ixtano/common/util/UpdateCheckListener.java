/*
 * Receives the update check result from the com.umeng.b callback and routes it by status. Status 0
 * starts UpdateHelper's background update task. Statuses 1, 2 and 3 show a result through the
 * helper's callback only when showDialog is true: 1 and 3 use string resources and 2 an empty
 * message.
 */
package net.ixtano.common.util;

class UpdateCheckListener implements com.umeng.b.e {

	final UpdateHelper helper;
	private final boolean showDialog;

	UpdateCheckListener(UpdateHelper paramContext, boolean showDialog) {
		helper = paramContext;
		this.showDialog = showDialog;
	}

	@Override
	public void a(int updateStatus, com.umeng.b.f updateResponse) {
		// A dialog-driven check stops once the activity is finishing; silent checks go on.
		if (showDialog) {
			if (helper.activity.isFinishing()) {
				return;
			}
		}
		// Statuses outside 0 to 3 are ignored.
		switch (updateStatus) {
		case 0:
			helper.startUpdateCheck(showDialog, updateResponse);
			break;
		case 1:
			if (showDialog) {
				helper.callback.showResult(updateStatus, updateResponse,
						helper.activity
								.getString(net.ixtano.common.StringIds.main_update_latest_version));
			}
			break;
		case 2:
			if (showDialog) {
				helper.callback.showResult(updateStatus, updateResponse, "");
			}
			break;
		case 3:
			if (showDialog) {
				helper.callback
						.showResult(
								updateStatus,
								updateResponse,
								helper.activity
										.getString(
												net.ixtano.common.StringIds.main_network_timeout));
			}
			break;
		}
	}

}
