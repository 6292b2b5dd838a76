/*
 * OK handler of ConfirmClickListener's dialog; it applies the chosen state to the action group.
 */
package net.ixtano.himanager.autoclean;

import android.content.DialogInterface;

import java.util.List;

class ExecuteClickListener implements DialogInterface.OnClickListener {
	final ConfirmClickListener parent;

	private final AppInfo item;
	private final List<ComponentGroup> components;
	private final boolean checked;

	ExecuteClickListener(ConfirmClickListener confirmClickListener, AppInfo item,
			List<ComponentGroup> components, boolean checked) {
		this.parent = confirmClickListener;
		this.item = item;
		this.components = components;
		this.checked = checked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uses group 0 of the list captured when the popup was built, together with the toggle
		// state captured before the dialog. Later changes to the toggle do not affect it.
		parent.parent.adapter.loadTask = new ToggleComponentTask(parent.parent.adapter,
				item.packageName,
				components.get(0).getComponents(),
				checked);
		parent.parent.adapter.loadTask.execute();
	}
}
