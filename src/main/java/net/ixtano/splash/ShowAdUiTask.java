/*
 * Runs on the UI thread after the wait. It closes the activity started with request code 1,
 * increments the stored splash count, then notifies the callback.
 */
package net.ixtano.splash;

import android.app.Activity;

class ShowAdUiTask implements Runnable {

	final WaitAndShowTask parent;
	private final int splashShowedTimes;
	private final Activity activity;
	private final SplashCallback callback;

	ShowAdUiTask(WaitAndShowTask parent, Activity activity, int splashShowedTimes, SplashCallback callback) {
		this.parent = parent;
		this.activity = activity;
		this.splashShowedTimes = splashShowedTimes;
		this.callback = callback;
	}

	@Override
	public void run() {
		activity.finishActivity(1);

		SplashHelper.setShowAction(activity, splashShowedTimes + 1);
		
		if (callback != null) {
			callback.onSplashShown();
		}
	}
};
