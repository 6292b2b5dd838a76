/*
 * Wraps a view click listener so that the owning InputDialog is dismissed after the wrapped
 * listener has run.
 */
package net.ixtano.himanager.ui.dialog;

import android.view.View;

class DismissAfterClickListener implements View.OnClickListener {
	final InputDialog owner;

	private final View.OnClickListener mListener;

	DismissAfterClickListener(InputDialog owner,
			View.OnClickListener listener) {
		this.owner = owner;
		mListener = listener;
	}

	public void onClick(View v) {
		// The wrapped listener runs first, so it can still read the input before dismissal; it
		// must not be null.
		mListener.onClick(v);
		owner.dismiss();
	}
}
