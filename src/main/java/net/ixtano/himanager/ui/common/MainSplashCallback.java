/*
 * Splash callback for Main: once the splash shows it runs checkSplashAd, and once it is dismissed
 * it runs initServices.
 */
package net.ixtano.himanager.ui.common;

class MainSplashCallback implements net.ixtano.splash.SplashCallback {
	final Main main;
	MainSplashCallback(Main paramMain) {
		main = paramMain;
	}

	@Override
	public void onSplashShown() {
		main.checkSplashAd();
	}

	@Override
	public void onSplashDismissed() {
		main.initServices();
	}
}
