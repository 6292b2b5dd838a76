/*
 * Acts on the action chosen for one intercepted message: 0 dials the number, 1 opens an SMS
 * composer, 2 restores the message and offers to trust the sender, and 3 deletes the log entry.
 * Every choice, even an unmatched index, then broadcasts action_msg_intercept_log_change so
 * receivers can refresh.
 */
package net.ixtano.himanager.intercepter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.IntentHelper;

class SmsOptionListener implements android.content.DialogInterface.OnClickListener {

	final SmsItemClickListener owner;
	private final MessageLogRecord message;

	SmsOptionListener(SmsItemClickListener smsitemclicklistener, MessageLogRecord messagelogrecord) {
		owner = smsitemclicklistener;
		message = messagelogrecord;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent it = IntentHelper.makeCallIntent(message.phoneNumber);
			owner.owner.context.startActivity(it);
			break;
		case 1:
			Intent it1 = IntentHelper.makeSmsIntent(message.phoneNumber);
			owner.owner.context.startActivity(it1);
			break;
		case 2:
			// Queues the trust prompt on SmsLogHandler; it runs only after this click returns.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = message.phoneNumber;
			owner.owner.handler.sendMessage(msg);
			// A positive priority is an MMS id: both its MMS block log entry and the message log
			// entry are removed. Otherwise the SMS is written back through SmsManager2.
			if (message.priority > 0) {
				LogUtil.info("AdptMsgLogs", "restore mms");
				owner.owner.mmsStore.deleteLog(message.priority);
				owner.owner.logStore.deleteMessageLog(message.recordId);
			} else {
				LogUtil.info("AdptMsgLogs", "restore sms");
				owner.owner.smsRestorer.saveMessage(message);
			}
			break;
		case 3:
			owner.owner.logStore.deleteMessageLog(message.recordId);
			// The MMS entry is removed only when an MMS id is present.
			if (message.priority > 0)
				owner.owner.mmsStore.deleteById(message.priority);
			break;
		}
		Intent intent = new Intent("action_msg_intercept_log_change");
		owner.owner.context.sendBroadcast(intent);
	}
}
