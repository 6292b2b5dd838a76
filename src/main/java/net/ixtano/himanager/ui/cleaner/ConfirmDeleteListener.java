/*
 * Handles the confirm button of the delete dialog. It opens a progress dialog on the history
 * fragment and starts a LogicCleanTask over the selected items. The dialog is stored on the
 * fragment so CleanCompletedCallback can dismiss it when cleaning ends, which is why it is
 * assigned before the task starts.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.DialogInterface;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.LogicCleanTask;
import net.ixtano.himanager.ui.dialog.MessageDialog;

class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
	final DeleteClickListener deleteListener;
	private final List<HistoryGroupItem> selectedItems;

	ConfirmDeleteListener(DeleteClickListener deleteListener, List<HistoryGroupItem> selectedItems)
	{
		this.deleteListener = deleteListener;
		this.selectedItems = selectedItems;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// 显示进度对话框
		deleteListener.owner.progressDialog = new MessageDialog(deleteListener.owner);
		deleteListener.owner.progressDialog.setMessageText(deleteListener.owner.getString(R.string.cleaner_message_cleaning));
		deleteListener.owner.progressDialog.show();
		
		// The callback keeps this listener so that, when cleaning completes, it can reach back
		// through the DeleteClickListener to the fragment.
		CleanCompletedCallback cleanCallback = new CleanCompletedCallback(this, deleteListener.owner, selectedItems);
		new LogicCleanTask(cleanCallback).execute();
	}
}
