/*
 * Cancel handler for the cleaner's progress dialog: cancelling the dialog stops the running SD
 * card scan through stopScan.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;

class CleanerCancelListener implements DialogInterface.OnCancelListener {

	final FmSDCardCleaner cleaner;

	CleanerCancelListener(FmSDCardCleaner privateCleaner) {
		cleaner = privateCleaner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		cleaner.stopScan();
	}
}
