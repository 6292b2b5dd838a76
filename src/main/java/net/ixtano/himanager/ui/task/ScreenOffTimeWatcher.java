package net.ixtano.himanager.ui.task;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the screen-off clean delay in minutes as it is typed.
 */
class ScreenOffTimeWatcher implements TextWatcher {
	final FmSmarter smarter;

	ScreenOffTimeWatcher(FmSmarter smarter) {
		this.smarter = smarter;
	}

	public void afterTextChanged(Editable s) {
		smarter.saveIntValue(s, "key_pref_clean_screen_off_time", 30);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
