/*
 * Handles the whole-app entry of the toggle popup. Turning it off first asks for confirmation,
 * with a message and a remembered-choice key that differ for system apps. Turning it on starts the
 * task at once. Both paths pass an empty component list, which ToggleComponentTask treats as the
 * entire package.
 */
package net.ixtano.himanager.autoclean;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ToggleButton;

import java.util.ArrayList;

import net.ixtano.himanager.R;

class DisableAllClickListener implements View.OnClickListener {
	final ActionClickListener parent;

	private final AppInfo item;

	DisableAllClickListener(ActionClickListener actionClickListener,
			AppInfo item) {
		this.parent = actionClickListener;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		final ToggleButton button = (ToggleButton) v.findViewById(android.R.id.toggle);
		final boolean selectionState = button.isChecked();
		// Only the disabling direction is confirmed; re-enabling needs no dialog.
		if (!selectionState) {
			// confirm user's action
			boolean isSystem = (item.appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			// System apps are detected by the FLAG_SYSTEM bit in the ApplicationInfo flags. They
			// get their own message and their own preference key, so skipping one dialog does not
			// skip the other.
			String msg = isSystem ? parent.adapter.context.getString(R.string.dialog_msg_disable_system_app) : 
				parent.adapter.context.getString(R.string.dialog_msg_disable_app);
			String key = isSystem ? "key_pref_show_dialog_disable_system_app" : "key_pref_show_dialog_disable_app";
			parent.adapter.dialog.showCheckDialog(
					parent.adapter.context.getString(R.string.confirm),
					msg,
					null,
					null,
					parent.adapter.context.getString(R.string.confirm_action_do_not_show_again),
					key,
					false,
					true,
					parent.adapter.context.getString(android.R.string.ok),
					new DisableAllConfirmListener(this, item, selectionState),
					parent.adapter.context.getString(android.R.string.cancel),
					new DisableAllCancelListener(this, button, selectionState));
		} else {
			// selectionState is true on this branch, so the task enables the package.
			parent.adapter.loadTask = new ToggleComponentTask(parent.adapter, item.packageName, 
					new ArrayList<String>(),
					selectionState);
			parent.adapter.loadTask.execute();
		}
	}
}
