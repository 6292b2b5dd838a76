/*
 * Progress callback for the task started by AutoStartStartListener. It reaches the fragment's
 * loading dialog through that listener. onStart attaches KillTaskCancelListener and shows the
 * dialog, onProgress shows the current item's name, and onFinished closes the dialog and shows a
 * toast with the outcome.
 */
package net.ixtano.himanager.ui.task;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.ReceiverDisableCallback;
import net.ixtano.himanager.common.ToastUtils;

class KillTaskListener implements ReceiverDisableCallback {
	final AutoStartStartListener owner;

	 KillTaskListener(AutoStartStartListener paramAutoStartStartListener) {
		this.owner = paramAutoStartStartListener;
	}

	@Override
	public void onFinished(int paramInt) {
		this.owner.owner.loadingDialog.dismiss();
		// A count above zero is appended to the restore-result text, so 2 gives that text followed
		// by 2. Zero or less shows the nothing-restored message.
		ToastUtils.showShortToast(this.owner.owner.getActivity().getApplicationContext(),
				paramInt > 0 ? this.owner.owner.getString(R.string.task_autostart_restore_result) + paramInt
						: this.owner.owner.getString(R.string.autostart_nothing_restored));
	}

	@Override
	public void onProgress(int paramInt, String paramString) {
		this.owner.owner.loadingDialog
				.setMessageText(this.owner.owner.getString(R.string.task_autostart_restore)
						+ ": " + paramString);
	}

	@Override
	public void onStart() {
		// Cancellation is wired before show, so cancelling the dialog always reaches restoreTask.
		this.owner.owner.loadingDialog
				.setOnCancelListener(new KillTaskCancelListener(this));
		this.owner.owner.loadingDialog.show();
		this.owner.owner.loadingDialog.setMessageText(this.owner.owner
				.getString(R.string.task_autostart_restore) + "...");
	}
}
