/*
 * Handles the result of a root check started by the blocker switch. With root, it shows an
 * "enabling" or "disabling" label and starts a task that applies the switch's checked state.
 * Without root, it reports in a toast the stored state that stays in place and flips the switch
 * back.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.app.Activity;

import net.ixtano.common.root.RootChecker;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class CheckAdBlockerCallback extends RootChecker {

	final CheckAdBlockerListener checkAdBlockerListener;

	CheckAdBlockerCallback(CheckAdBlockerListener checkAdBlockerListener,
			Activity a) {
		super(a);
		this.checkAdBlockerListener = checkAdBlockerListener;
	}

	@Override
	public void onRootChecked(boolean success, int request) {
		// The switch already shows the user's new choice when this runs, so its checked state is
		// the requested target.
		if (success) {
			this.checkAdBlockerListener.fmAdBlockerState.stateItem
					.setDetail(this.checkAdBlockerListener.fmAdBlockerState
							.getString(R.string.ad_blocker_state_prefix)
							+ (this.checkAdBlockerListener.fmAdBlockerState.toggle
									.isChecked() ? this.checkAdBlockerListener.fmAdBlockerState
									.getString(R.string.state_enabling)
									: this.checkAdBlockerListener.fmAdBlockerState
											.getString(R.string.state_disabling))
							+ "...");
			// The new task replaces whatever the fragment's adbankCheckTask field held before.
			this.checkAdBlockerListener.fmAdBlockerState.adbankCheckTask = new ToggleAdBlockerTask(
					this.checkAdBlockerListener.fmAdBlockerState);
			this.checkAdBlockerListener.fmAdBlockerState.adbankCheckTask
					.execute(new Boolean[] { Boolean
							.valueOf(this.checkAdBlockerListener.fmAdBlockerState.toggle
									.isChecked()) });
		} else {
			// The toast text comes from the stored "ad_hold_state" flag, default false, not from
			// the switch.
			ToastUtils
					.showToast(
							this.checkAdBlockerListener.fmAdBlockerState
									.getActivity().getApplicationContext(),
							this.checkAdBlockerListener.fmAdBlockerState
									.getString(R.string.ad_blocker_no_root_prefix)
									+ (this.checkAdBlockerListener.fmAdBlockerState.prefs
											.getBoolean("ad_hold_state", false) ? this.checkAdBlockerListener.fmAdBlockerState
											.getString(R.string.ad_blocker_stays_on)
											: this.checkAdBlockerListener.fmAdBlockerState
													.getString(R.string.ad_blocker_stays_off)));
			// Undoes the click, so the switch again matches the state that stayed in place.
			this.checkAdBlockerListener.fmAdBlockerState.toggle
					.setChecked(!this.checkAdBlockerListener.fmAdBlockerState.toggle
							.isChecked());
		}

	}

}
