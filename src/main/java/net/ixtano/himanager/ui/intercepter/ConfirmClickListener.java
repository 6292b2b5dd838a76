/*
 * Handles the positive button of PhoneNumberDialog. With no positive listener set, a click does
 * nothing at all, not even dismissing the dialog.
 */
package net.ixtano.himanager.ui.intercepter;

import android.text.TextUtils;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class ConfirmClickListener implements View.OnClickListener {
	final PhoneNumberDialog owner;

	ConfirmClickListener(PhoneNumberDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onClick(View v) {
		if (owner.positiveListener != null) {
			if (owner.isInputToggled()) {
				// When the input toggle is on, an empty summary shows a toast and keeps the dialog
				// open, so the listener never runs without a category.
				if (TextUtils.isEmpty(owner.getSummaryText())) {
					ToastUtils.showShortToast(owner.getContext(),
							owner.getContext().getString(
									R.string.toast_category_empty));
				} else {
					owner.positiveListener.onClick(v);
					owner.dismiss();
				}
			} else {
				owner.positiveListener.onClick(v);
				owner.dismiss();
			}
		}
	}
}
