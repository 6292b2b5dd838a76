package net.ixtano.himanager.ui.task;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the RAM-high threshold in percent as it is typed.
 */
class RamHighValueWatcher implements TextWatcher {
	final FmSmarter smarter;

	RamHighValueWatcher(FmSmarter smarter) {
		this.smarter = smarter;
	}

	public void afterTextChanged(Editable s) {
		smarter.saveIntValue(s, "key_pref_clean_ram_high_value", 80);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
