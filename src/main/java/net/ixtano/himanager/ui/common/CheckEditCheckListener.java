/*
 * Forwards a check change on a WidgetSettingItemCheckEdit to an
 * OnSettingItemCheckedToggleListener.
 */
package net.ixtano.himanager.ui.common;

import android.widget.CompoundButton;

class CheckEditCheckListener implements CompoundButton.OnCheckedChangeListener {

	final WidgetSettingItemCheckEdit item;

	CheckEditCheckListener(
			WidgetSettingItemCheckEdit widgetsettingitemcheckedit,
			OnSettingItemCheckedToggleListener onsettingitemcheckedtogglelistener,
			WidgetSettingItemCheckEdit widgetsettingitemcheckedit1) {
		this.item = widgetsettingitemcheckedit;
		callback = onsettingitemcheckedtogglelistener;
		settingItem = widgetsettingitemcheckedit1;
	}

	private final WidgetSettingItemCheckEdit settingItem;

	private final OnSettingItemCheckedToggleListener callback;

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// The callback gets settingItem, the third constructor argument, not item, together with
		// the button and its new state.
		callback.onToggled(settingItem, compoundbutton, flag);
	}
}
