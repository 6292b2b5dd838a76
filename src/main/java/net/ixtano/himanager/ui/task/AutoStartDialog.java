/*
 * Root-check helper tied to an auto-start fragment. It passes the activity and the two dialog
 * flags to RootChecker, and ignores the check result.
 */
package net.ixtano.himanager.ui.task;

import android.app.Activity;

import net.ixtano.common.root.RootChecker;

class AutoStartDialog extends RootChecker {
	final FmAutoStart owner;

	 AutoStartDialog(FmAutoStart fmAutoStart, Activity activity,
			boolean showDialog, boolean ask) {
		super(activity, showDialog, ask);
		this.owner = fmAutoStart;
	}

	@Override
	public void onRootChecked(boolean root, int result) {
	}
}
