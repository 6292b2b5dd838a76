/*
 * Main-thread handler for the auto-start fragment. It redraws the list on message 2313, the code
 * the polling runnable sends, and passes every message on to the base handler.
 */
package net.ixtano.himanager.ui.task;

import android.os.Handler;
import android.os.Message;

class AutoStartRefreshHandler extends Handler {
	  final FmAutoStart owner;

	   AutoStartRefreshHandler(FmAutoStart paramFmAutoStart) {
	    this.owner = paramFmAutoStart;
	  }

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 2313:
			this.owner.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.handleMessage(paramMessage);
	}
}
