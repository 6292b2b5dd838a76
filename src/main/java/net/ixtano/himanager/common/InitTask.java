/*
 * Runnable that runs the helper's full startup sequence on whichever thread executes it.
 */
package net.ixtano.himanager.common;

class InitTask implements Runnable {
	final InitialVersionHelper helper;
	InitTask(InitialVersionHelper helper) {
		this.helper = helper;
	}
	@Override
	public void run() {
		helper.runAll();
	}
}
