package net.ixtano.himanager.ui.task;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the clean interval in minutes as it is typed.
 */
class IntervalsTimeWatcher implements TextWatcher {
	final FmSmarter smarter;

	IntervalsTimeWatcher(FmSmarter smarter) {
		this.smarter = smarter;
	}

	public void afterTextChanged(Editable s) {
		smarter.saveIntValue(s, "key_pref_clean_intervals_time", 120);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
