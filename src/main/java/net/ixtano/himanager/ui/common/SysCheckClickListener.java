/*
 * Handles the system-check button. It either starts an OptimizeTask on the scan results or
 * finishes the activity.
 */
package net.ixtano.himanager.ui.common;

import android.os.AsyncTask;
import android.view.View;

import net.ixtano.himanager.optimize.OptimizeTask;

class SysCheckClickListener implements View.OnClickListener {
	final FmActSysCheck$SysCheckFragment fragment;

	SysCheckClickListener(FmActSysCheck$SysCheckFragment sysCheckFragment) {
		this.fragment = sysCheckFragment;
	}

	@Override
	public void onClick(View paramView) {
		// Optimizing starts only when all of these hold: problems were found, the scan task exists
		// and is FINISHED, the results are not empty, and otherTask is null or not FINISHED. Once
		// an optimize task has finished, a click finishes the activity instead.
		if (this.fragment.hasProblem
				&& (this.fragment.otherTask == null || !this.fragment.otherTask.getStatus()
						.equals(AsyncTask.Status.FINISHED))
				&& this.fragment.scanTask != null
				&& this.fragment.scanTask.getStatus()
						.equals(AsyncTask.Status.FINISHED)
				&& !this.fragment.resultAdapter.getAllItems().isEmpty()) {
			this.fragment.otherTask = new OptimizeTask(this.fragment,
					this.fragment.resultAdapter.getAllItems());
			this.fragment.otherTask.execute(new Void[0]);
		} else {
			this.fragment.getActivity().finish();
		}
	}
}
