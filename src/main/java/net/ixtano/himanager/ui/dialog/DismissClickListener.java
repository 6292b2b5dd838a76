/*
 * Click listener that only dismisses its InputDialog; InputDialog attaches it to its cancel
 * button.
 */
package net.ixtano.himanager.ui.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final InputDialog owner;

	DismissClickListener(InputDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.dismiss();
	}
}
