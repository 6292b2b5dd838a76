/*
 * Holds two caller-supplied Handlers, primary and secondary, and can create a fresh background
 * Handler on demand.
 */
package net.ixtano.himanager.common;

import android.os.Handler;
import android.os.HandlerThread;

public class DualHandler {
	private final Handler primaryHandler;
	private final Handler secondaryHandler;
	
	public DualHandler(Handler primaryContextThreadHandler, Handler backgroundHandler) {
		primaryHandler = primaryContextThreadHandler;
		secondaryHandler = backgroundHandler;
	}

	public Handler getPrimaryHandler() {
		return primaryHandler;
	}

	public Handler getSecondaryHandler() {
		return secondaryHandler;
	}

	
	/**
	 * Each call starts a new HandlerThread and returns a Handler bound to its looper, so work
	 * posted to it runs on that thread.
	 */
	public Handler createTmpHandler() {
		final HandlerThread mHandlerThread = new HandlerThread("Tmp Handler");
		mHandlerThread.start();

		return new Handler(mHandlerThread.getLooper());
	}
}
