package net.ixtano.himanager.ui.adintercepter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import net.ixtano.himanager.adblock.AdBankUpdateScheduler;

/**
 * Stores the number of days between automatic ad-rule checks as it is typed, and moves the
 * scheduled check to the new interval when auto-check is on.
 */
class PushItem implements TextWatcher {

	final FmAdBlockerState fmAdBlockerState;

	PushItem(FmAdBlockerState fmAdBlockerState) {
		this.fmAdBlockerState = fmAdBlockerState;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s) || !TextUtils.isDigitsOnly(s)) {
			return;
		}
		this.fmAdBlockerState.prefs.setInt("key_pref_auto_check_adbank_every_day",
				Integer.parseInt(s.toString()));
		if (this.fmAdBlockerState.prefs.getBoolean("key_pref_auto_check_adbank_every", true)) {
			AdBankUpdateScheduler.scheduleAdBankUpdate(this.fmAdBlockerState.getActivity()
					.getApplicationContext());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
