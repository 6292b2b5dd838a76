/*
 * Runnable posted to a toggle's view queue so its observer refreshes it there.
 */
package net.ixtano.himanager.power;

class ObserverRegisterTask implements Runnable {

	final ToggleContentObserver observer;
	
	ObserverRegisterTask(ToggleContentObserver observer) {
		this.observer = observer;
	}
	
	@Override
	public void run() {
		observer.toggle.requestUpdate();
	}
	
}
