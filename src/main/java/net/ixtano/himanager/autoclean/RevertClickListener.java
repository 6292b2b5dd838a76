/*
 * Cancel handler of ConfirmClickListener's dialog; it undoes the toggle change.
 */
package net.ixtano.himanager.autoclean;

import android.content.DialogInterface;
import android.widget.ToggleButton;

class RevertClickListener implements DialogInterface.OnClickListener {
	final ConfirmClickListener parent;

	private final ToggleButton button;
	private final boolean selectionState;

	RevertClickListener(ConfirmClickListener confirmClickListener, ToggleButton button,
			boolean selectionState) {
		this.parent = confirmClickListener;
		this.button = button;
		this.selectionState = selectionState;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectionState is the post-click state, so its negation restores what the toggle showed
		// before the click.
		button.setChecked(!selectionState);
	}
}
