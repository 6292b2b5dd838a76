/*
 * Opens an edit dialog for one entry, filled in with its current number and name.
 */
package net.ixtano.himanager.calllog;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.intercepter.EditCheckDialog;

class EditDialogListener implements View.OnClickListener {

	private final String ipNumber;
	private final String name;
	private final int recordId;
	final CallLogAdapter adapter;
	EditCheckDialog dialog;

	EditDialogListener(CallLogAdapter adapter, String ipNumber, String name,
			int recordId) {
		this.adapter = adapter;
		this.ipNumber = ipNumber;
		this.name = name;
		this.recordId = recordId;
	}

	@Override
	public void onClick(View v) {
		// The dialog is kept in a field because DialogConfirmListener reads its inputs from there;
		// each click builds a new dialog that replaces the field, and the confirm listener carries
		// the record id.
		dialog = new DialogHelper(adapter.context)
				.showOptionDialog(adapter.context.getString(
						R.string.intercept_editdialog_title),
						this.ipNumber, this.name, "", false, false, false,
						false, false, false, adapter.context
								.getString(android.R.string.ok),
						new DialogConfirmListener(this, recordId), adapter.context
								.getString(android.R.string.cancel), null);
	}

}
