/*
 * Switches shake-to-clean on or off from a preference. start registers a static detector whose
 * listener calls the cleaner, or stops the detector when the preference is off.
 */
package net.ixtano.himanager.autoclean;

import android.content.Context;
import android.os.Vibrator;

import net.ixtano.common.util.PreferenceHelper;

/**
 * 晃动优化帮助类
 */
public class ShakeHelper {

	private Context context;
	private static ShakeDetector shakeDetector;
	TaskAutoCleaner cleaner;
	static Vibrator vibrator;
	static long lastVibrateTime = 0;
	static long vibrateInterval = 3000;

	public ShakeHelper(Context context) {
		this.context = context;

		// The detector and the vibrator are static, so every instance shares them and only the
		// first context creates them.
		if (shakeDetector == null)
			shakeDetector = new ShakeDetector(this.context);

		if (vibrator == null) {
			vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
		}
	}

	public void stop() {
		if (shakeDetector != null)
			shakeDetector.unregister();
	}

	public void start() {
		PreferenceHelper prefHelper = new PreferenceHelper(context);
		if (prefHelper.getBoolean("key_pref_shake_quicken", false)) {
			
			cleaner = TaskAutoCleaner.getInstance(context);
			shakeDetector.register();
			shakeDetector.setListener(new ShakeActionListener(this));

		} else
			this.stop();

	}

}
