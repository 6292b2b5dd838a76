/*
 * When the log fragment's progress dialog is cancelled, stops its current log task if that task
 * has not finished, interrupting its worker thread.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.DialogInterface;
import android.os.AsyncTask;

class CancelTaskListener implements DialogInterface.OnCancelListener {
	final FmNotificationLogs logs;

	CancelTaskListener(FmNotificationLogs logs) {
		this.logs = logs;
	}

	public void onCancel(DialogInterface dialog) {
		// A null field means no task was started; a finished task is left alone.
		if ((this.logs.clearTask != null)
				&& ((this.logs.clearTask.getStatus() == AsyncTask.Status.RUNNING) || (this.logs.clearTask
						.getStatus() == AsyncTask.Status.PENDING))) {
			this.logs.clearTask.cancel(true);

		}
	}
}
