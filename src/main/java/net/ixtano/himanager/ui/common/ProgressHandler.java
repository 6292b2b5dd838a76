/*
 * Runs each tick of a ProgressTimerTask on the handler's thread, moving the progress one unit
 * toward the target.
 */
package net.ixtano.himanager.ui.common;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	final ProgressTimerTask task;

	ProgressHandler(ProgressTimerTask progresstimertask) {
		task = progresstimertask;
	}

	public void handleMessage(Message message) {
		// Messages still queued after stopAnimation find running false and do nothing.
		if (task.owner.running) {
			if (task.current > task.target) {
				task.current--;
			} else {
				task.current++;
			}
			task.owner.progress.setMainProgress(task.current);
			// At the target the run stops, which cancels the task and fires onAnimationEnd, and
			// then mainProgress is stored.
			if (task.current == task.target) {
				task.owner.stopAnimation();
				task.owner.progress.mainProgress = task.current;
			}
		}
	}
}
