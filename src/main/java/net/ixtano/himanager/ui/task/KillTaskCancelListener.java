/*
 * Cancel listener for the restore loading dialog. It walks back through KillTaskListener and
 * AutoStartStartListener to the fragment and interrupts restoreTask, if one was created.
 */
package net.ixtano.himanager.ui.task;

import android.content.DialogInterface;

class KillTaskCancelListener implements DialogInterface.OnCancelListener {
	final KillTaskListener owner;

	KillTaskCancelListener(KillTaskListener paramKillTaskListener) {
		this.owner = paramKillTaskListener;
	}

	public void onCancel(DialogInterface paramDialogInterface) {
		if (this.owner.owner.owner.restoreTask != null)
			this.owner.owner.owner.restoreTask.cancel(true);
	}
}
