package net.ixtano.himanager.receiver;

import android.content.Context;

import net.ixtano.himanager.net.ApnHelper;

/**
 * Applies the boot APN setting once the SIM had time to become readable after boot.
 */
class BootDelayTask implements Runnable {
	final BootCompletedReceiver receiver;
	private final Context context;

	BootDelayTask(BootCompletedReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			ApnHelper.applyBootApnSetting(context);
		} catch (Exception e) {
		}
	}
}
