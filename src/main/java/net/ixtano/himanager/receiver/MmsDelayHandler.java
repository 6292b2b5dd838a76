package net.ixtano.himanager.receiver;

import android.os.Handler;
import android.os.Message;

import net.ixtano.himanager.intercepter.mms.BeanMms;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * What 1213 carries an MMS that was let through from a sender not in the contacts: the user is
 * asked how to treat that sender.
 */
class MmsDelayHandler extends Handler {
	final MmsReceiver receiver;

	MmsDelayHandler(MmsReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1213) {
			BeanMms mms = (BeanMms) msg.obj;
			new DialogHelper(receiver.context).showStrangerConfig(mms.sender, mms.subject,
					mms.simId, mms);
		}
		super.handleMessage(msg);
	}
}
