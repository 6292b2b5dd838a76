/*
 * Shows the stranger-settings dialog for an unknown SMS sender when SmsInterceptor posts message
 * 1213 with the keys phoneNum, body and simId; other messages are ignored. The no-argument Handler
 * constructor binds to the creating thread's Looper.
 */
package net.ixtano.himanager.intercepter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.ixtano.himanager.ui.dialog.DialogHelper;

class SmsBlockHandler extends Handler {
	final SmsInterceptor owner;

    SmsBlockHandler(SmsInterceptor intercepter) {
    	super();
    	owner = intercepter;
    }

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1213:
			Bundle bundle = message.getData();
			if (bundle != null) {
				DialogHelper dialogHelper = new DialogHelper(owner.context3);
                dialogHelper.showStrangerConfig(bundle.getString("phoneNum"),
                        bundle.getString("body"), bundle.getInt("simId"), null);
			}
			break;
		default:
			break;
		}

		super.handleMessage(message);
	}
}
