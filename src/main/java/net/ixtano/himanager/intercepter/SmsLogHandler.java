/*
 * Turns a what-1 message from SmsOptionListener, whose obj is a phone number, into a dialog asking
 * to trust that number. OK hands the number to WhitelistAddListener, and cancel just closes. Other
 * message codes are ignored.
 */
package net.ixtano.himanager.intercepter;

import android.os.Handler;
import android.os.Message;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class SmsLogHandler extends Handler {
	
	final SmsLogAdapter owner;

	SmsLogHandler(SmsLogAdapter adapter) {
		super();
		owner = adapter;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String number = (String) msg.obj;
			final DialogHelper dialogHelper = new DialogHelper(owner.context);
			dialogHelper.showDialogWithListeners(owner.context.getString(R.string.v15_trusnum_title), 
												 owner.context.getString(R.string.v15_trusnum_content),
												 owner.context.getString(android.R.string.ok),
												 new WhitelistAddListener(this, number),
												 owner.context.getString(android.R.string.cancel), null);
			break;
		}
		super.handleMessage(msg);
	}

}
