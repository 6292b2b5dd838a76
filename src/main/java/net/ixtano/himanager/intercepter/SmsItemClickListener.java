/*
 * When an intercepted message row is tapped, shows an untitled list dialog of actions from the
 * opts_singlesms_trusted_dialpad array. SmsOptionListener receives the chosen index along with the
 * row's MessageLogRecord, so the array order must match the indices it switches on.
 */
package net.ixtano.himanager.intercepter;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class SmsItemClickListener implements android.view.View.OnClickListener {
	
	final SmsLogAdapter owner;
	private final MessageLogRecord message;

	SmsItemClickListener(SmsLogAdapter smslogadapter,
			MessageLogRecord messagelogrecord) {
		owner = smslogadapter;
		message = messagelogrecord;
	}

	@Override
	public void onClick(View view) {
		DialogHelper dialogHelper = new DialogHelper(owner.context);
		String opts[] = owner.context.getResources().getStringArray(
				R.array.opts_singlesms_trusted_dialpad);
		dialogHelper.showListDialog(
				"",
				opts,
				new SmsOptionListener(this, message));
	}
}
