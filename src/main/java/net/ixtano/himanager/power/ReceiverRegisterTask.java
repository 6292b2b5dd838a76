/*
 * Runnable posted to a toggle's view queue so the receiver's toggle refreshes there.
 */
package net.ixtano.himanager.power;

class ReceiverRegisterTask implements Runnable {
	
	final ToggleStateReceiver receiver;
	
	ReceiverRegisterTask(ToggleStateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.toggle.requestUpdate();
	}

}
