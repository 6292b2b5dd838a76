/*
 * Handles the report dialog's confirm button. Without a network it shows a toast and stops.
 * Otherwise it records which item is being reported and starts an async report with the sender
 * number, content, timestamp and chosen reason; the adapter's handler receives the result.
 */
package net.ixtano.himanager.intercepter;

import android.content.DialogInterface;

import net.ixtano.common.util.HttpTools;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class RecordConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final RecordClickListener owner;
	private final String content;
	private final SmsLogRecord record;
	private final String sender;
	private final long timestamp;

	RecordConfirmListener(RecordClickListener recordclicklistener,
			SmsLogRecord smslogrecord, String s, String s1, long l) {
		owner = recordclicklistener;
		record = smslogrecord;
		sender = s;
		content = s1;
		timestamp = l;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (!HttpTools.isNetworkAvailable(owner.owner.context)) {
			ToastUtils.showShortToast(owner.owner.context,
					owner.owner.context
							.getString(R.string.ctc_report_no_connection));
			return;
		}
		// Set before sending so RecordHandler updates this record's state when the reply arrives.
		owner.owner.selectedItem = record;
		String type = owner.owner.dialog.getText();
		owner.owner.sender.sendDenounceAsync(sender, content, timestamp,
											 type, owner.owner.handler);
	}
}
