/*
 * Moves a CircleProgress toward a target value one step per Timer tick, through ProgressTimerTask
 * and ProgressHandler. animateTo starts a run, and stopAnimation ends it and reports
 * onAnimationEnd.
 */
package net.ixtano.himanager.ui.common;

import java.util.Timer;

public class CircleProgressAnimator {

	final CircleProgress progress;
	public boolean running;
	public Timer timer;
	public ProgressTimerTask task;

	public CircleProgressAnimator(CircleProgress progress2) {
		this.progress = progress2;
		running = false;
		timer = new Timer();
	}

	private synchronized void startAnimation(int i, int j, long l) {
		stopAnimation();
		if (l <= 0L || running)
			return;
		running = true;
		int k = Math.abs(i - j);
		if (k <= 0)
			return;
		// The tick period is the duration split over the step count: going from 30 to 75 in 900 ms
		// is 45 steps of 20 ms. A period that rounds down to 0 schedules nothing.
		long l1 = l / (long) k;
		task = new ProgressTimerTask(this, i, j);
		if (l1 > 0L)
			timer.schedule(task, 0L, l1);
	}

	public synchronized void stopAnimation() {
		if (!running)
			return;
		running = false;
		if (task != null) {
			task.cancel();
			task = null;
			if (progress.progressListener != null)
				progress.progressListener.onAnimationEnd();
		}
	}

	public synchronized void animateTo(float f, long l) {
		// The target is maxProgress times f, truncated: a max of 100 and f of 0.75 give 75.
		int i = (int) ((float) progress.maxProgress * f);
		startAnimation(progress.mainProgress, i, l);
	}
}
