/*
 * On confirmation, opens a cancellable progress dialog and stores it in the fragment. It then
 * starts a TrashCleanTask over the fragment's scanned items, wrapped in a LogicCleanTask that is
 * also stored in the fragment.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.DialogInterface;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.LogicCleanTask;
import net.ixtano.himanager.ui.dialog.MessageDialog;

/**
 * 对话框确认事件
 * 
 * 
 */
class TrashDeleteConfirmListener implements DialogInterface.OnClickListener {
	final TrashDeleteClickListener	owner;

	TrashDeleteConfirmListener(TrashDeleteClickListener _owner) {
		owner = _owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// 开始删除
		owner.trash.progressDialog = new MessageDialog(owner.trash.getActivity());
		owner.trash.progressDialog.setMessageText(owner.trash.getString(R.string.trash_deleting_format, ""));
		owner.trash.progressDialog.setOnCancelListener(new TrashCleanCancelListener(this));
		owner.trash.progressDialog.show();

		TrashCleanTask implTask = new TrashCleanTask(this, owner.trash.getActivity(), owner.trash.items);
		owner.trash.cleanTask = new LogicCleanTask(implTask);
		owner.trash.cleanTask.execute();
	}
}
