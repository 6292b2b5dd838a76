/*
 * Forwards a check change on a WidgetSettingItem to an OnSettingItemCheckedToggleListener.
 */
package net.ixtano.himanager.ui.common;

import android.widget.CompoundButton;

class SettingItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final WidgetSettingItem item;

	SettingItemCheckListener(WidgetSettingItem widgetsettingitem,
			OnSettingItemCheckedToggleListener onsettingitemcheckedtogglelistener, WidgetSettingItem widgetsettingitem1) {
		this.item = widgetsettingitem;
		callback = onsettingitemcheckedtogglelistener;
		settingItem = widgetsettingitem1;
	}

	private final WidgetSettingItem settingItem;

	private final OnSettingItemCheckedToggleListener callback;

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// The callback receives settingItem, the third constructor argument, rather than item,
		// together with the button and its new checked state.
		callback.onToggled(settingItem, compoundbutton, flag);
	}
}
