/*
 * Handles the negative button of PhoneNumberDialog: it runs the caller's negative listener if one
 * was set, then always dismisses the dialog.
 */
package net.ixtano.himanager.ui.intercepter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PhoneNumberDialog owner;

	CancelClickListener(PhoneNumberDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {

		if (owner.negativeListener != null) {
			owner.negativeListener.onClick(v);
		}

		owner.dismiss();
	}
}
