/*
 * Passes the location from a number lookup into the owner's config dialog as its hint; setHintText
 * wraps it in parentheses, or hides the hint when the location is empty.
 */
package net.ixtano.himanager.ui.intercepter;

import net.ixtano.himanager.intercepter.LookupCallback;

class StrangerConfigCallback implements LookupCallback {
	final DialogActivityStrangerConfig owner;

	StrangerConfigCallback(DialogActivityStrangerConfig dialog) {
		this.owner = dialog;
	}

	@Override
	public void onResult(String location, String phoneNumber) {

		owner.configDialog.setHintText(location);
	}
}
