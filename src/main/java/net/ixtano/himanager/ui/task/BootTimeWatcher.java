package net.ixtano.himanager.ui.task;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the boot-clean delay in seconds as it is typed.
 */
class BootTimeWatcher implements TextWatcher {
	final FmSmarter smarter;

	BootTimeWatcher(FmSmarter smarter) {
		this.smarter = smarter;
	}

	public void afterTextChanged(Editable s) {
		smarter.saveIntValue(s, "key_pref_clean_boot_time", 8);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
