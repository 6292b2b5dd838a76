/*
 * Runnable that pushes a saved PowerModeConfig onto the device through LogicPowerMode, setting
 * airplane mode first and then each other setting in a fixed order. A field equal to -9999 is
 * skipped, so that device setting stays as it is.
 */
package net.ixtano.himanager.power;

class ModeSettingsApplier implements Runnable {

	final LogicPowerMode mode;

	private final PowerModeConfig settings;

	ModeSettingsApplier(LogicPowerMode mode, PowerModeConfig settings) {
		this.mode = mode;
		this.settings = settings;
	}

	@Override
	public void run() {
		if (settings.airplaneMode != -9999) {
			mode.setAirplaneMode(settings.airplaneMode == 1, false);
		}

		if (settings.wifi != -9999) {
			mode.setWifi(settings.wifi == 1);
		}

		if (settings.data != -9999) {
			mode.setMobileData(settings.data == 1);
		}

		if (settings.bluetooth != -9999) {
			mode.setBluetooth(settings.bluetooth == 1);
		}

		if (settings.sync != -9999) {
			mode.setAutoSync(settings.sync == 1);
		}

		if (settings.brightness != -9999) {
			mode.setBrightness(mode.context, settings.brightness);
		}

		// Inverted: a stored ringtoneMute of 0 asks for the normal ringer, any other value for a
		// non-normal one.
		if (settings.ringtoneMute != -9999) {
			mode.setRingerNormal(settings.ringtoneMute == 0);
		}

		if (settings.mediaMute != -9999) {
			mode.setMediaMute(settings.mediaMute == 1);
		}

		if (settings.vibrate != -9999) {
			mode.setVibrate(settings.vibrate == 1);
		}

		// From here on, and for brightness, the stored number is passed through unchanged rather
		// than as a boolean.
		if (settings.feedback != -9999) {
			mode.setHapticFeedback(settings.feedback);
		}

		if (settings.screenRotate != -9999) {
			mode.setScreenRotate(settings.screenRotate);
		}

		if (settings.screenAnim != -9999) {
			mode.setAnimationLevel(settings.screenAnim);
		}

		if (settings.screenTimeout != -9999) {
			mode.setScreenTimeout(settings.screenTimeout);
		}

		if (settings.volume != -9999) {
			mode.setMusicVolume(settings.volume);
		}
	}
}
