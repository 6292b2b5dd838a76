package net.ixtano.himanager.ui.task;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the unlock-clean delay in seconds as it is typed.
 */
class UserTimeWatcher implements TextWatcher {
	final FmSmarter smarter;

	UserTimeWatcher(FmSmarter smarter) {
		this.smarter = smarter;
	}

	public void afterTextChanged(Editable s) {
		smarter.saveIntValue(s, "key_pref_clean_user_time", 3);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
