/*
 * Repair button handler for CheckAdStateTask's dialog. It downloads the platform file when the
 * database status was 1 and the hosts file when the version comparison was 1, so either download
 * or both may run.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.DialogInterface;

class RestartDialogListener implements DialogInterface.OnClickListener {

	final CheckAdStateTask task;

	RestartDialogListener(CheckAdStateTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int Which) {
		if (1 == this.task.adCount) {
			this.task.fmAdBlockerState.blockerDao.downloadPlatformFile(this.task.fmAdBlockerState
					.getActivity().getApplicationContext());
		}
		if (1 == this.task.ruleCount) {
			this.task.fmAdBlockerState.submitter
					.downloadHosts(this.task.fmAdBlockerState.getActivity()
							.getApplicationContext());
		}
	}
}
