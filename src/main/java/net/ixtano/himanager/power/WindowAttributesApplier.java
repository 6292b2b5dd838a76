/*
 * Runnable that applies the given layout params to the activity's window when run, letting the
 * change be posted for later instead of made at once.
 */
package net.ixtano.himanager.power;

import android.app.Activity;
import android.view.WindowManager;

class WindowAttributesApplier implements Runnable {
	final LogicPowerMode mode;

	private final Activity activity;

	private final WindowManager.LayoutParams params;

	WindowAttributesApplier(LogicPowerMode mode, Activity activity,
			WindowManager.LayoutParams params) {
		this.mode = mode;
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		activity.getWindow().setAttributes(params);
	}
}
