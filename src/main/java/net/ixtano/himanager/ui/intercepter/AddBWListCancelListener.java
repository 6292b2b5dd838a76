/*
 * Cancels the owning ActAddBWList's save task when its dialog is cancelled, interrupting the task
 * if it is running. A task that has finished or was never created is left alone.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.DialogInterface;
import android.os.AsyncTask;

class AddBWListCancelListener implements DialogInterface.OnCancelListener {
	final ActAddBWList owner;

	AddBWListCancelListener(ActAddBWList dialog) {
		this.owner = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		if (owner.saveTask != null
				&& (owner.saveTask.getStatus() == AsyncTask.Status.RUNNING || owner.saveTask
						.getStatus() == AsyncTask.Status.PENDING)) {
			owner.saveTask.cancel(true);

		}

	}
}
