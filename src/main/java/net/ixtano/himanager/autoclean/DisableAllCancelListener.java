/*
 * Cancel handler of the whole-app disable dialog; it restores the toggle.
 */
package net.ixtano.himanager.autoclean;

import android.content.DialogInterface;
import android.widget.ToggleButton;

class DisableAllCancelListener implements DialogInterface.OnClickListener {
	final DisableAllClickListener parent;

	private final ToggleButton button;
	private final boolean checked;

	DisableAllCancelListener(DisableAllClickListener disableAllClickListener, ToggleButton button, boolean checked) {
		this.parent = disableAllClickListener;
		this.button = button;
		this.checked = checked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// checked is the state after the user's click, so setting its negation puts the toggle
		// back. A toggle unchecked by the click becomes checked again.
		button.setChecked(!checked);
	}
}
