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
		// Optimizing starts only when allowed, no optimize run has finished, the check finished
		// and found items; otherwise the activity closes.
		if (this.fragment.canOptimize
				&& (this.fragment.optimizeTask == null || !this.fragment.optimizeTask.getStatus()
						.equals(AsyncTask.Status.FINISHED))
				&& this.fragment.checkTask != null
				&& this.fragment.checkTask.getStatus()
						.equals(AsyncTask.Status.FINISHED)
				&& !this.fragment.checkResult.getItems().isEmpty()) {
			this.fragment.optimizeTask = new OptimizeTask(this.fragment,
					this.fragment.checkResult.getItems());
			this.fragment.optimizeTask.execute(new Void[0]);
		} else {
			this.fragment.getActivity().finish();
		}
	}
}
