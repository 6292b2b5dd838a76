/*
 * Runs on the helper's background thread. It calls onSplashDismissed, sleeps for what remains of
 * minTimeToShow, then posts ShowAdUiTask to the UI thread.
 */
package net.ixtano.splash;

import android.app.Activity;

class WaitAndShowTask implements Runnable {
	private final SplashCallback callback;

	private final long minTimeToShow;

	private final Activity activity;

	private final int splashShowedTimes;

	WaitAndShowTask(SplashCallback callback, long minTimeToShow,
			Activity activity,
			int splashShowedTimes) {
		this.callback = callback;
		this.minTimeToShow = minTimeToShow;
		this.activity = activity;
		this.splashShowedTimes = splashShowedTimes;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		if (callback != null) {
			callback.onSplashDismissed();
		}

		long usedTime = System.currentTimeMillis()
				- startTime;
		// Time spent in the callback counts toward the minimum. With 3000 ms and a 500 ms callback
		// it sleeps 2500 ms, and a slower callback gives 0.
		long waitTime = (minTimeToShow - usedTime) >= 0 ? (minTimeToShow - usedTime)
				: 0;
		try {
			Thread.sleep(waitTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		activity.runOnUiThread(new ShowAdUiTask(this, activity, splashShowedTimes, callback));

	}
};
