/*
 * Opens the report dialog for one intercepted record on tap, using values captured when
 * InterceptRecordAdapter bound the row. An empty content (the record's address) selects the
 * add-to-blacklist title and type-1 class names; otherwise it selects the report-sender title and
 * type-2 names. The dialog is stored on the adapter so RecordConfirmListener can read the chosen
 * reason.
 */
package net.ixtano.himanager.intercepter;

import android.text.TextUtils;
import android.view.View;

import net.ixtano.himanager.R;

class RecordClickListener implements android.view.View.OnClickListener {
	
	final InterceptRecordAdapter owner;
	private final String content;
	private final SmsLogRecord record;
	private final String sender;
	private final long timestamp;

	RecordClickListener(InterceptRecordAdapter adapter, String s,
						SmsLogRecord smslogrecord, String s1, long l) {
		owner = adapter;
		content = s;
		record = smslogrecord;
		sender = s1;
		timestamp = l;
	}
	
	public void onClick(View view) {
		String title = TextUtils.isEmpty(content) ? owner.context.getString(R.string.v15_add_num_to_blist) : owner.context.getString(
				R.string.ctc_report_msg_sender);
		String options[] = null;
		if(TextUtils.isEmpty(content))
			options = owner.optionSource.getType1ClassNames();
		else
			options = owner.optionSource.getType2ClassNames();
		// options serves as both labels and values, and options[0] is the default, so the chosen
		// list must hold at least one entry.
		owner.dialog = new RecordEditDialog(this, owner.context, title,
											owner.context.getString(R.string.ctc_report_prompt_big), options, options, options[0], true, " ", owner.context.getString(R.string.ctc_report_prompt_small), null,
											owner.context.getString(R.string.ctc_report_confirm), new RecordConfirmListener(this, record, sender, content, timestamp),
											owner.context.getString(android.R.string.cancel), null, null, null);
		owner.dialog.show();
	}
}
