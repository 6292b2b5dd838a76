/*
 * Flips the stored auto-check preference on each click, then schedules or cancels the periodic
 * ad-bank update to match.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.view.View;

import net.ixtano.himanager.adblock.AdBankUpdateScheduler;

class AutoCheckToggleListener implements View.OnClickListener {

	final FmAdBlockerState fmAdBlockerState;

	AutoCheckToggleListener(FmAdBlockerState fmAdBlockerState) {
		this.fmAdBlockerState = fmAdBlockerState;
	}

	public void onClick(View v) {
		// Both reads default to true, so on a fresh install the first click stores false and the
		// second block cancels the update.
		this.fmAdBlockerState.prefs
				.setBoolean(
						"key_pref_auto_check_adbank_every",
						!this.fmAdBlockerState.prefs.getBoolean(
								"key_pref_auto_check_adbank_every", true));
		if (this.fmAdBlockerState.prefs.getBoolean(
				"key_pref_auto_check_adbank_every", true))
			AdBankUpdateScheduler.scheduleAdBankUpdate(this.fmAdBlockerState
					.getActivity().getApplicationContext());
		else
			AdBankUpdateScheduler.cancelAdBankUpdate(this.fmAdBlockerState
					.getActivity().getApplicationContext());
	}
}
