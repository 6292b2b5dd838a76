/*
 * A Runnable whose run() calls finish() on the FmActAdjustBrightness activity passed in, closing
 * that screen whenever it is executed.
 */
package net.ixtano.himanager.ui.widgets;

/**
 * To auto finish the Activity
 */
class BrightnessActivityFinisher implements Runnable {
	final FmActAdjustBrightness activity;

	BrightnessActivityFinisher(FmActAdjustBrightness fmActAdjustBrightness) {
		this.activity = fmActAdjustBrightness;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
