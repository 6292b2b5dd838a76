/*
 * Runnable that restarts the HiManager service through IntentHelper, passing the stored activity's
 * application context rather than the activity itself.
 */
package net.ixtano.himanager.common;

import android.app.Activity;

class ContextRunnable implements Runnable {
	private final Activity activity;

	ContextRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		IntentHelper.restartHiManagerService(activity.getApplicationContext());
	}
}
