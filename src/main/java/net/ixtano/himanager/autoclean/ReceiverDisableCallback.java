/*
 * ReceiverDisableTask reports start, each re-enabled package, and final count.
 */
package net.ixtano.himanager.autoclean;

public interface ReceiverDisableCallback {

	void onStart();
	
	void onProgress(int itemsDisabled, String itemName);
	
	void onFinished(int itemsDisabled);
}
