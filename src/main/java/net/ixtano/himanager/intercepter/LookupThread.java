/*
 * Worker thread that queries the label for one number and stores it in the shared static cache,
 * even when it is null. It then posts the label to the handler as message 0 so the callback runs
 * on the handler's thread.
 */
package net.ixtano.himanager.intercepter;

import android.os.Handler;
import android.os.Message;

class LookupThread extends Thread {
	final CallerLabelLookup owner;

	private final String number;
	private final Handler handler;

	LookupThread(CallerLabelLookup owner, String number, Handler handler) {
        super();
        this.owner = owner;
        this.number = number;
        this.handler = handler;
	}

	public void run() {
		String label = CallerLabelLookup.queryLabel(number);
		CallerLabelLookup.cache.put(number, label);
		Message msg = handler.obtainMessage(0, label);
		handler.sendMessage(msg);
	}
}
