/*
 * Relay that, when the memory indicator's animation ends, posts a FinishActivityTask to the
 * application's secondary background handler, so the pop-up activity closes one second after the
 * animation finishes.
 */
package net.ixtano.himanager.ui.floatwin;

class AnimationEndRelay implements AnimationEndListener {

	final CleanMemoryTask task;

	AnimationEndRelay(CleanMemoryTask this$0) {
		task = this$0;
	}

	@Override
	public void onAnimationEnd() {
		task.activity
				.app
				.getBackgroundHandler()
				.getSecondaryHandler()
				.postDelayed(new FinishActivityTask(this),
						1000L);
	}
}
