/*
 * Applies or removes the ad block on a worker thread, driven by one Boolean argument: true calls
 * submitter.applyAdBlock, false calls submitter.restoreHosts, and the returned Boolean reports
 * success. Before the work it publishes the target, so the UI thread shows an "enabling" or
 * "disabling" label and opens the progress dialog. Afterwards it closes the dialog and, on
 * success, shows the state held in the stored "ad_hold_state" flag.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.os.AsyncTask;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;

class ToggleAdBlockerTask extends AsyncTask<Boolean, Boolean, Boolean> {

	final FmAdBlockerState fmAdBlockerState;

	ToggleAdBlockerTask(FmAdBlockerState fmAdBlockerState) {
		this.fmAdBlockerState = fmAdBlockerState;
	}

	protected Boolean toggleAdBlocker(Boolean... params) {
		// Only params[0] is read; any further arguments are ignored.
		boolean toggle = params[0].booleanValue();

		// This progress update is what opens the dialog, so it is sent before the blocking
		// submitter call.
		publishProgress(new Boolean[] { Boolean.valueOf(toggle) });

		return toggle ? Boolean.valueOf(this.fmAdBlockerState.submitter.applyAdBlock())
				: Boolean.valueOf(this.fmAdBlockerState.submitter.restoreHosts());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {
		return toggleAdBlocker(params);
	}

	@Override
	protected void onProgressUpdate(Boolean... values) {
		showToggleProgress(values);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onToggled(result);
	}

	protected void onToggled(Boolean result) {
		this.fmAdBlockerState.dialog.dismiss();
		// On failure the label keeps the "enabling..." or "disabling..." text set during progress,
		// and only a debug log records the failure.
		if (result.booleanValue()) {
			LogUtil.debug(FmAdBlockerState.class.getName(),
					"change ad blocke state success");
			// The shown state comes from the stored flag, not from the task's argument.
			this.fmAdBlockerState.stateItem
					.setDetail(this.fmAdBlockerState
							.getString(R.string.ad_blocker_state_prefix)
							+ (this.fmAdBlockerState.prefs
									.getBoolean("ad_hold_state", false) ? this.fmAdBlockerState
									.getString(R.string.state_enabled)
									: this.fmAdBlockerState
											.getString(R.string.state_disabled)));
		} else {
			LogUtil.debug(FmAdBlockerState.class.getName(),
					"change ad blocke state exception");
		}
		super.onPostExecute(result);
	}

	protected void showToggleProgress(Boolean... values) {
		this.fmAdBlockerState.stateItem
				.setDetail(this.fmAdBlockerState
						.getString(R.string.ad_blocker_state_prefix)
						+ (values[0].booleanValue() ? this.fmAdBlockerState
								.getString(R.string.state_enabling)
								: this.fmAdBlockerState
										.getString(R.string.state_disabling))
						+ "...");

		this.fmAdBlockerState.dialog.show();

		this.fmAdBlockerState.dialog.setMessageText((values[0].booleanValue() ? this.fmAdBlockerState
				.getString(R.string.state_enabling) : this.fmAdBlockerState
				.getString(R.string.state_disabling)) + "...");

		super.onProgressUpdate(values);
	}
}
