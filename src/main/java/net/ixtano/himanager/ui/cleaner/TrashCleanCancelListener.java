/*
 * When the clean progress dialog is cancelled, cancels the fragment's clean task with interruption
 * allowed; a null task is skipped.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.DialogInterface;

/**
 * 取消清除任务
 * 
 * 
 */
class TrashCleanCancelListener implements DialogInterface.OnCancelListener {
	final TrashDeleteConfirmListener	owner;

	TrashCleanCancelListener(TrashDeleteConfirmListener _owner) {
		owner = _owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (owner.owner.trash.cleanTask != null)
			owner.owner.trash.cleanTask.cancel(true);
	}
}
