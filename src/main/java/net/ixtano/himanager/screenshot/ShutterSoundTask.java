/*
 * A Runnable that plays the shutter sound through ScreenShotHelper; ScreenShotService posts it
 * when sound is enabled.
 */
package net.ixtano.himanager.screenshot;

import net.ixtano.himanager.common.HiManagerApplication;

class ShutterSoundTask implements Runnable {
	
	private final HiManagerApplication application;
	
	final ScreenShotService service;
	
	ShutterSoundTask(ScreenShotService service, HiManagerApplication application) {
		this.service = service;
		this.application = application;
	}

	@Override
	public void run() {
		ScreenShotHelper.playShutterSound(application);
	}
}
