/*
 * Dialog button handler that runs an update check through UpdateHelper with argument true, using
 * the Main context held by the VersionClickListener that created it.
 */
package net.ixtano.himanager.ui.common;

import android.content.DialogInterface;

import net.ixtano.common.util.UpdateHelper;

class VersionDialogListener implements DialogInterface.OnClickListener {
	final VersionClickListener parent;
	VersionDialogListener(VersionClickListener parentClickListener) {
		parent = parentClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new UpdateHelper(parent.main)
				.checkUpdate(true);
	}
}
