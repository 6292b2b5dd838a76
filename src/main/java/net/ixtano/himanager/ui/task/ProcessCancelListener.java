/*
 * Cancel listener for the process screen's dialog. It cancels killTask with interruption only
 * while the task is pending or running, leaving a finished task alone.
 */
package net.ixtano.himanager.ui.task;

import android.content.DialogInterface;
import android.os.AsyncTask;

class ProcessCancelListener implements DialogInterface.OnCancelListener {
	final FmProcess owner;

	 ProcessCancelListener(FmProcess paramFmProcess) {
		this.owner = paramFmProcess;
	}

	public void onCancel(DialogInterface paramDialogInterface) {
		if ((this.owner.killTask != null)
				&& ((this.owner.killTask.getStatus() == AsyncTask.Status.RUNNING) || (this.owner.killTask
						.getStatus() == AsyncTask.Status.PENDING)))
			this.owner.killTask.cancel(true);
	}
}
