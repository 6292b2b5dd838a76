/*
 * Handler owned by MultiChoiceActDialog that turns integer message codes into UI actions on that
 * activity. Some codes show a short toast built from one or two string resources, two show or
 * dismiss the activity's progress dialog, and one starts an Intent carried in the message. Codes
 * not listed are ignored.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class MultiChoiceHandler extends Handler {
	final MultiChoiceActDialog activity;

	MultiChoiceHandler(MultiChoiceActDialog activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4421:
			ToastUtils.showShortToast(activity.getApplicationContext(),
					activity.getString(R.string.app_install_permission_root_fail)
							+ activity.getString(R.string.manual_restart_to_install));
			break;
		case 4422:
			ToastUtils.showShortToast(activity.getApplicationContext(),
					activity.getString(R.string.app_reboot_root_fail));
			break;
		case 4423:
			ToastUtils.showShortToast(activity.getApplicationContext(),
					activity.getString(R.string.manual_dirty_update)
							+ activity.getString(R.string.manual_restart_to_update));
			break;
		case 4424:
			ToastUtils.showShortToast(activity.getApplicationContext(),
					activity.getString(R.string.dialog_can_not_modification));
			break;
		case 4425:
			ToastUtils.showShortToast(activity.getApplicationContext(),
					activity.getString(R.string.manual_root_for_clean_update));
			break;
		case 4426:
			// Shown before its text is changed, so the dialog is visible when the rebooting
			// message is set.
			activity.dialog.show();
			activity.dialog.setMessageText(activity.getString(R.string.app_rebooting));
			break;
		case 4427:
			activity.dialog.dismiss();
			break;
		case 4428:
			Object obj = msg.obj;
			// msg.obj must be an Intent when present; a null obj is skipped.
			if (null != obj) {
				Intent intent = (Intent) msg.obj;
				activity.startActivity(intent);
			}
			break;
		}
		// The base Handler implementation does nothing, so this call adds no behaviour.
		super.handleMessage(msg);
	}
}
