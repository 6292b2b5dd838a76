/*
 * Handler that delivers a looked-up label to the callback on the thread whose Looper it was
 * created on, pairing the label with the number captured at construction.
 */
package net.ixtano.himanager.intercepter;

import android.os.Handler;
import android.os.Message;

class LookupResultHandler extends Handler {
	final CallerLabelLookup owner;

	private final LookupCallback callback;
	private final String number;

	LookupResultHandler(CallerLabelLookup owner, LookupCallback callback, String num) {
        super();
		this.owner = owner;
		this.callback = callback;
		number = num;
	}

	public void handleMessage(Message msg) {
		String s = (String) msg.obj;
		callback.onResult(s, number);
	}
}
