package net.ixtano.himanager.intercepter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import net.ixtano.himanager.ui.common.WheelInputDialog;

/**
 * Enables the dialog's confirm button only while the free-text field holds something.
 */
class InputTextWatcher implements TextWatcher {

	final WheelInputDialog dialog;

	InputTextWatcher(WheelInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		dialog.getPositiveButton().setEnabled(!TextUtils.isEmpty(s));
	}
}
