/*
 * Exit-confirmation button listener: it finishes the activity, then queues a service restart on
 * the application's secondary background handler.
 */
package net.ixtano.himanager.common;

import android.app.Activity;
import android.content.DialogInterface;

import net.ixtano.common.util.LogUtil;

class ExitClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ExitClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LogUtil.debug(this, "handleOnKeyBackDown ok click");
		activity.finish();
		
		// The restart is posted rather than run here, and ContextRunnable reads only the
		// application context when it runs.
		HiManagerApplication app = (HiManagerApplication) activity.getApplication();		
		Runnable operation = new ContextRunnable(this.activity);
		app.getBackgroundHandler().getSecondaryHandler().post(operation);
		
	}
}
