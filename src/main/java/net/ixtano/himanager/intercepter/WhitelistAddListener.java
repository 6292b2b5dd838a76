/*
 * Positive button of the trust dialog. It builds a NumberRecord using the number as both phone
 * number and name, passes it to InterceptListManager.getWhitelistMessage, then broadcasts
 * action_wlist_change. The button index is not checked, so it acts on any click it is attached to.
 */
package net.ixtano.himanager.intercepter;

import android.content.DialogInterface;
import android.content.Intent;

class WhitelistAddListener implements android.content.DialogInterface.OnClickListener {
	
	final SmsLogHandler owner;
	private final String number;

	WhitelistAddListener(SmsLogHandler smslogshandler, String s) {
		owner = smslogshandler;
		number = s;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		NumberRecord record = new NumberRecord();
		record.phoneNumber = number;
		record.name = number;
		InterceptListManager interceptListManager = new InterceptListManager(
																			 	owner.owner.context);
		interceptListManager.getWhitelistMessage(record);
		Intent intent = new Intent("action_wlist_change");
		owner.owner.context.sendBroadcast(intent);
	}
}
