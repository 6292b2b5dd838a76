/*
 * Runnable that calls Main.initServices on whatever thread runs it.
 */
package net.ixtano.himanager.ui.common;

class InitRunnable implements Runnable {
	final Main main;
	InitRunnable(Main paramMain) {
		main = paramMain;
	}

	@Override
	public void run() {
		main.initServices();
	}
}
