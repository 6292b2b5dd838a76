/*
 * One category of an app's autostart components: its type, whether it counts as enabled, and the
 * component class names it holds. ActionClickListener reads getComponents and isEnabled.
 * getTypeLabel turns the type into a localized label through the adapter's context.
 */
package net.ixtano.himanager.autoclean;

import java.util.List;

import net.ixtano.himanager.R;

class ComponentGroup {
	private ComponentType type;
	private boolean enabled;
	/**
	 * Component class names. The listeners pass this list to ToggleComponentTask, which pairs each
	 * name with the app's package to build a ComponentName.
	 */
	private List<String> components;
	
	final AutoStartListAdapter adapter;

	public ComponentGroup(AutoStartListAdapter adapter, ComponentType type, boolean enabled, List<String> components) {
		this.adapter = adapter;
		this.type = type;
		this.enabled = enabled;
		this.components = components;
	}

	final List<String> getComponents() {
		return components;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Get the string label of the component type.
	 * @return The string label, or an empty string if there is none
	 */
	public String getTypeLabel() {
		// Returns an empty string when the group has no components, has no type, or has a type not
		// covered below. For example, a WIDGET group with two components yields the widget label.
		if (!components.isEmpty() && type != null) {
			if (type == ComponentType.WIDGET) {
				return adapter.context.getString(R.string.component_type_widget);
			} else if (type == ComponentType.BOOT_COMPLETED) {
				return adapter.context.getString(R.string.component_type_boot_completed);
			} else if (type == ComponentType.USER_PRESENT) {
				return adapter.context.getString(R.string.component_type_user_present);
			} else if (type == ComponentType.CONNECTIVITY_CHANGE) {
				return adapter.context.getString(R.string.component_type_connectivity_change);
			} else if (type == ComponentType.WIFI_STATE_CHANGED) {
				return adapter.context.getString(R.string.component_type_wifi_state);
			} else if (type == ComponentType.OTHER) {
				return adapter.context.getString(R.string.component_type_other);
			}
		}
		return "";
	}
}
