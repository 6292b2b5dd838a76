/*
 * Checks the ad database status and the rule versions on a worker thread while a progress dialog
 * shows, then reports the outcome. Each result is read as -1 for failure, 1 for needing repair, or
 * anything else as fine, and failure wins over repair. The repair dialog's listener later reads
 * the two counts kept on this task.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.os.AsyncTask;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class CheckAdStateTask extends AsyncTask<Void, Void, Void> {

	final FmAdBlockerState fmAdBlockerState;

	/**
	 * Result of blockerDao.getUpdateStatus(); RestartDialogListener reads it when the repair
	 * button is pressed.
	 */
	int adCount;
	/**
	 * Result of submitter.compareVersions(); also read by RestartDialogListener.
	 */
	int ruleCount;

	CheckAdStateTask(FmAdBlockerState fmAdBlockerState) {
		this.fmAdBlockerState = fmAdBlockerState;
	}

	protected Void checkAdState(Void... params) {
		this.adCount = this.fmAdBlockerState.blockerDao.getUpdateStatus();
		this.ruleCount = this.fmAdBlockerState.submitter.compareVersions();
		return null;
	}

	@Override
	protected void onPreExecute() {
		this.fmAdBlockerState.dialog.show();

		this.fmAdBlockerState.dialog.setMessageText(this.fmAdBlockerState
				.getString(R.string.ad_checking_database) + "...");
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return checkAdState(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onChecked(result);
	}

	protected void onChecked(Void result) {
		super.onPostExecute(result);
		this.fmAdBlockerState.dialog.dismiss();
		// Example: adCount 1 with ruleCount -1 gives the failure toast, not the repair dialog;
		// both 0 give the database-ok toast.
		if ((-1 == ruleCount) || (-1 == adCount)) {
			ToastUtils.showShortToast(this.fmAdBlockerState.getActivity(),
					this.fmAdBlockerState.getString(R.string.toast_ad_check_failed));
		} else if ((1 == ruleCount) || (1 == adCount)) {
			new DialogHelper(this.fmAdBlockerState.getActivity())
					.showConfirm(this.fmAdBlockerState
							.getString(R.string.ad_repair_title),
							this.fmAdBlockerState
									.getString(R.string.ad_repair_damaged)
									+ this.fmAdBlockerState
											.getString(R.string.ad_info_separator)
									+ this.fmAdBlockerState
											.getString(R.string.ad_repair_question),
							new RestartDialogListener(this), this.fmAdBlockerState
									.getString(R.string.ad_repair_button),
							true);
		} else {
			ToastUtils.showShortToast(this.fmAdBlockerState.getActivity(),
					this.fmAdBlockerState.getString(R.string.toast_ad_database_ok));
		}
		// Runs after every branch, so the last-check time updates even when the check failed.
		this.fmAdBlockerState.refreshLastCheckTime();
	}
}
