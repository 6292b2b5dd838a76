/*
 * A Runnable that shows a short toast with a fixed message in the application context;
 * ScreenShotService posts it to the primary handler.
 */
package net.ixtano.himanager.screenshot;

import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ToastUtils;

class ShowMessageTask implements Runnable {
	
	private final HiManagerApplication application;
	
	final ScreenShotService service;
	
	private final String message;
	
	ShowMessageTask(ScreenShotService service, HiManagerApplication application, String message) {
		this.service = service;
		this.application = application;
		this.message = message;
	}

	@Override
	public void run() {
		ToastUtils.showShortToast(application, message);
	}
}
