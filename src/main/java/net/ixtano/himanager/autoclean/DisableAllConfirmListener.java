/*
 * OK handler of the whole-app disable dialog; it starts the package-level toggle.
 */
package net.ixtano.himanager.autoclean;

import android.content.DialogInterface;

import java.util.ArrayList;

class DisableAllConfirmListener implements DialogInterface.OnClickListener {
	final DisableAllClickListener parent;

	private final AppInfo item;
	private final boolean checked;

	DisableAllConfirmListener(DisableAllClickListener disableAllClickListener, AppInfo item, boolean checked) {
		this.parent = disableAllClickListener;
		this.item = item;
		this.checked = checked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reaches the adapter through DisableAllClickListener and its ActionClickListener. The
		// empty list makes ToggleComponentTask change the package's enabled setting, with checked
		// as the target state.
		parent.parent.adapter.loadTask = new ToggleComponentTask(parent.parent.adapter, item.packageName, 
				new ArrayList<String>(), checked);
		parent.parent.adapter.loadTask.execute();
	}
}
