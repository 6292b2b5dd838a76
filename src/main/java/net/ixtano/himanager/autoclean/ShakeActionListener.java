/*
 * Turns shake callbacks into a vibration and a clean: a light shake posts a normal clean and a
 * hard shake a deep clean.
 */
package net.ixtano.himanager.autoclean;

class ShakeActionListener implements ShakeListener {
	final ShakeHelper owner;

	ShakeActionListener(ShakeHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onShakeLight() {

		long now = System.currentTimeMillis();
		// The shared static timestamp allows at most one action per vibrateInterval, 3000 ms as
		// set, across both shake kinds.
		if (now - ShakeHelper.lastVibrateTime > ShakeHelper.vibrateInterval) {
			ShakeHelper.lastVibrateTime = now;
			ShakeHelper.vibrator.vibrate(new long[] { 0, 150, 200, 150 }, -1);

			owner.cleaner.postCleanNow(true);
		}
	}

	@Override
	public void onShakeHard() {
		long now = System.currentTimeMillis();
		if (now - ShakeHelper.lastVibrateTime > ShakeHelper.vibrateInterval) {
			ShakeHelper.lastVibrateTime = now;
			ShakeHelper.vibrator.vibrate(new long[] { 0, 400, 200, 500 }, -1);
			
			owner.cleaner.postDepthClean(true);
		}
	}
}
