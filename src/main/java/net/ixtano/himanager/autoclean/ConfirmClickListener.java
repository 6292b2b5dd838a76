/*
 * Asks for confirmation before toggling the action group, index 0. A click shows a check dialog:
 * its OK button starts the task through ExecuteClickListener, and its cancel button flips the
 * toggle back through RevertClickListener.
 */
package net.ixtano.himanager.autoclean;

import android.view.View;
import android.widget.ToggleButton;

import java.util.List;

import net.ixtano.himanager.R;

class ConfirmClickListener implements View.OnClickListener {
	private final List<ComponentGroup> components;
	
	final ActionClickListener parent;
	private final AppInfo item;

	ConfirmClickListener(ActionClickListener actionClickListener,
			AppInfo item, List<ComponentGroup> components) {
		this.parent = actionClickListener;
		this.item = item;
		this.components = components;
	}

	@Override
	public void onClick(View v) {
		final ToggleButton button = (ToggleButton) v.findViewById(android.R.id.toggle);
		// Captured before the dialog opens, so both dialog buttons act on the state the user
		// chose, not on whatever the toggle shows later.
		final boolean selectionState = button.isChecked();
		// This key string goes with the "do not show again" text. DisableAllClickListener passes
		// different keys, so the two confirmations are skipped independently.
		parent.adapter.dialog.showCheckDialog(
				parent.adapter.context.getString(R.string.confirm),
				parent.adapter.context.getString(R.string.autostart_disabled_warning),
				null,
				null,
				parent.adapter.context.getString(R.string.confirm_action_do_not_show_again),
				"key_pref_show_dialog_general_event",
				false,
				true,
				parent.adapter.context.getString(android.R.string.ok),
				new ExecuteClickListener(this, item, components, selectionState),
				parent.adapter.context.getString(android.R.string.cancel),
				new RevertClickListener(this, button, selectionState));
	}
}
