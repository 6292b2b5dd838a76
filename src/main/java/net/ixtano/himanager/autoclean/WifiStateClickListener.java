/*
 * Toggle-popup listener for the Wi-Fi state group, index 4 of the list built by
 * ActionClickListener.
 */
package net.ixtano.himanager.autoclean;

import android.view.View;
import android.widget.ToggleButton;

import java.util.List;

class WifiStateClickListener implements View.OnClickListener {
	private final AppInfo item;
	final ActionClickListener parent;

	private final List<ComponentGroup> components;

	WifiStateClickListener(ActionClickListener actionClickListener,
			AppInfo item, List<ComponentGroup> components) {
		this.parent = actionClickListener;
		this.item = item;
		this.components = components;
	}

	@Override
	public void onClick(View v) {
		// The toggle's checked state at click time is the enable flag for every component in group
		// 4. The task replaces the adapter's loadTask reference before it starts.
		parent.adapter.loadTask = new ToggleComponentTask(parent.adapter, item.packageName, 
				components.get(4).getComponents(), ((ToggleButton) v.findViewById(android.R.id.toggle)).isChecked());
		parent.adapter.loadTask.execute();
	}
}
