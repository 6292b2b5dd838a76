/*
 * Builds the toggle popup for one app when the clicked view's action button is pressed. On click
 * it asks the adapter for the app's component groups and adds one toggle entry for each non-empty
 * group. Each entry is wired to a listener that changes only that group through a
 * ToggleComponentTask. A final entry for the whole app is always added. The child listeners keep a
 * reference to this object to reach the adapter's context, dialog and loadTask.
 */
package net.ixtano.himanager.autoclean;

import android.view.View;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToggleItemBuilder;
import net.ixtano.himanager.common.ViewUtils;
import net.ixtano.himanager.ui.common.ToggleBubblePopup;

class ActionClickListener implements View.OnClickListener {
	private final AppInfo item;

	final AutoStartListAdapter adapter;
	
	/**
	 * Chooses the checked or unchecked icon of the final whole-app entry, and is passed to the
	 * builder negated alongside that entry.
	 */
	private final boolean enabled;
	
	ActionClickListener(AutoStartListAdapter autoStartListAdapter, AppInfo item, final boolean enabled) {
		this.adapter = autoStartListAdapter;
		this.item = item;
		this.enabled = enabled;
	}

	@Override
	public void onClick(View v) {
		// Groups are read by fixed position: 0 action, 1 boot completed, 2 user present, 3
		// connectivity change, 4 Wi-Fi state, 5 other, 6 widget. Whenever the list is non-empty it
		// must hold at least seven groups in that order.
		List<ComponentGroup> components = adapter.buildGroups(item, true);
		ToggleBubblePopup bubble = new ToggleBubblePopup(v);
		ToggleItemBuilder builder = ViewUtils.createToggleItem(adapter.context, bubble);
		if (components != null && !components.isEmpty()) {
			// A group is listed only when its component list is non-null and non-empty. The icon
			// follows the group's enabled flag, and the same flag, negated, goes to the builder
			// with the group's listener. Every group listener receives the whole list and picks
			// out its own index.
			if (components.get(0).getComponents() != null && components.get(0).getComponents().size() > 0) {
				builder.addToggleItem(adapter.context.getString(R.string.component_type_action),
						components.get(0).isEnabled() ? R.drawable.btn_check_on : R.drawable.btn_check_off,
						!components.get(0).isEnabled(), new ConfirmClickListener(this, item, components));
			}
							
			if (components.get(1).getComponents() != null && components.get(1).getComponents().size() > 0) {
				builder.addToggleItem(adapter.context.getString(R.string.component_type_boot_completed),
						components.get(1).isEnabled() ? R.drawable.btn_check_on : R.drawable.btn_check_off,
						!components.get(1).isEnabled(), new BootCompletedClickListener(this, item, components));
			}
			
			if (components.get(2).getComponents() != null && components.get(2).getComponents().size() > 0) {
				builder.addToggleItem(adapter.context.getString(R.string.component_type_user_present),
						components.get(2).isEnabled() ? R.drawable.btn_check_on : R.drawable.btn_check_off,
						!components.get(2).isEnabled(), new UserPresentClickListener(this, item, components));
			}
			
			if (components.get(3).getComponents() != null && components.get(3).getComponents().size() > 0) {
				builder.addToggleItem(adapter.context.getString(R.string.component_type_connectivity_change),
						components.get(3).isEnabled() ? R.drawable.btn_check_on : R.drawable.btn_check_off,
						!components.get(3).isEnabled(), new ConnectivityClickListener(this, item, components));
			}
			
			if (components.get(4).getComponents() != null && components.get(4).getComponents().size() > 0) {
				builder.addToggleItem(adapter.context.getString(R.string.component_type_wifi_state),
						components.get(4).isEnabled() ? R.drawable.btn_check_on : R.drawable.btn_check_off,
						!components.get(4).isEnabled(), new WifiStateClickListener(this, item, components));
			}
			
			if (components.get(5).getComponents() != null && components.get(5).getComponents().size() > 0) {
				builder.addToggleItem(adapter.context.getString(R.string.component_type_other),
						components.get(5).isEnabled() ? R.drawable.btn_check_on : R.drawable.btn_check_off,
						!components.get(5).isEnabled(), new OtherClickListener(this, item, components));
			}
			
			if (components.get(6).getComponents() != null && components.get(6).getComponents().size() > 0) {
				builder.addToggleItem(adapter.context.getString(R.string.component_type_widget),
						components.get(6).isEnabled() ? R.drawable.btn_check_on : R.drawable.btn_check_off,
						!components.get(6).isEnabled(), new WidgetClickListener(this, item, components));
			}
		}
		
		// Added even when no group was listed, so the popup always offers the whole-app entry.
		// That entry acts on the package as a whole rather than on single components.
		builder.addToggleItem(adapter.context.getString(R.string.component_disable_all),
				enabled ? R.drawable.btn_check_on : R.drawable.btn_check_off,
				!enabled, new DisableAllClickListener(this, item));
	
		builder.dismiss();
	}
}
