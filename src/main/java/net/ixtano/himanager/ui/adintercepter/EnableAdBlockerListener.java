/*
 * Dialog button handler that only sets the main fragment's promptShown flag to true; the click
 * does nothing else.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.DialogInterface;

class EnableAdBlockerListener implements DialogInterface.OnClickListener {

	final FmAdBlockerMain main;

	EnableAdBlockerListener(FmAdBlockerMain promtListener) {
		this.main = promtListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		main.promptShown = true;
	}
}
