/*
 * Timer task for CircleProgressAnimator that holds the current and target values and posts one
 * message per tick to ProgressHandler.
 */
package net.ixtano.himanager.ui.common;

import android.os.Handler;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

	final CircleProgressAnimator owner;

	public ProgressTimerTask(CircleProgressAnimator circleprogressanimator,
			int i, int j) {
		owner = circleprogressanimator;
		current = i;
		target = j;
	}

	int current;
	int target;
	/**
	 * Built with the task, so the handler uses the Looper of the thread that creates the task,
	 * normally the one calling animateTo.
	 */
	private Handler handler = new ProgressHandler(this);

	public void run() {
		handler.sendEmptyMessage(0);
	}
}
