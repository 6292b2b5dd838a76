/*
 * Shows an input dialog for editing a remark, passing the phone number and an empty string. Its
 * confirm button runs a SaveRemarkClickListener holding a LabelRecord whose recordId is set from
 * type.
 */
package net.ixtano.himanager.intercepter;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.InputDialog;

class EditRemarkClickListener implements View.OnClickListener {

	private final int type;
	private final String phone;
	/**
	 * Kept in a field so SaveRemarkClickListener can read the entered text back from this
	 * instance.
	 */
	InputDialog dialog;
	final WordCursorAdapter adapter;

	EditRemarkClickListener(WordCursorAdapter adapter, int type, String phone) {
		this.adapter = adapter;
		this.type = type;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		LabelRecord record = new LabelRecord();
		record.recordId = type;
		this.dialog = new InputDialog(adapter.context,
				adapter.context.getString(R.string.edit_remark_title),
				phone, "");
		dialog.setConfirmListener(new SaveRemarkClickListener(this, record));
		dialog.show();
	}
}
