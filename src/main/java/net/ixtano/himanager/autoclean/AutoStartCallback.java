/*
 * CleanServicesTask reports start, each newly touched package, and final total.
 */
package net.ixtano.himanager.autoclean;

public interface AutoStartCallback {

	void onStart();
	
	void onProgress(int itemsDisabled, String itemName);
	
	void onFinished(int itemsDisabled);
}
