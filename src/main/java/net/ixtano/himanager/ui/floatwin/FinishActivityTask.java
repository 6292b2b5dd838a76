/*
 * Runnable that finishes the pop-up activity reached through the relay's clean task.
 */
package net.ixtano.himanager.ui.floatwin;

class FinishActivityTask implements Runnable {

	final AnimationEndRelay owner;

	FinishActivityTask(AnimationEndRelay this$0) {
		owner = this$0;

	}

	@Override
	public void run() {
		owner.task.activity.finish();
	}

}
