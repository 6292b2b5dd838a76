/*
 * Confirm handler for the multi-choice install activity: on click it posts an InstallCheckTask
 * with the paths, row texts and package name to the application's secondary background handler. It
 * ignores which button or row was tapped.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.DialogInterface;

import java.util.ArrayList;

import net.ixtano.himanager.common.HiManagerApplication;

class ItemsClickListener implements DialogInterface.OnClickListener {
	final MultiChoiceActDialog activity;
	private final ArrayList<String> lsPath;
	private final String[] rowsContent;
	private final String pkgName;

	ItemsClickListener(MultiChoiceActDialog activity, ArrayList<String> lsPath,
			String[] rowsContent, String pkgName) {
		this.activity = activity;
		this.lsPath = lsPath;
		this.rowsContent = rowsContent;
		this.pkgName = pkgName;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The activity's application context must be the HiManagerApplication subclass for this
		// cast to hold.
		HiManagerApplication app = (HiManagerApplication) activity
				.getApplicationContext();
		app.getBackgroundHandler().getSecondaryHandler()
				.post(new InstallCheckTask(this, lsPath, rowsContent, pkgName));
	}
}
