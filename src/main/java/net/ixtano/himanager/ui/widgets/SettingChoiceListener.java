/*
 * Applies a slot picker choice: the dialog position becomes that slot's level on the config
 * screen, and the slot's row shows the title at that position.
 */
package net.ixtano.himanager.ui.widgets;

import android.content.DialogInterface;
import android.view.View;

import net.ixtano.himanager.ui.common.WidgetSettingItem;

class SettingChoiceListener implements DialogInterface.OnClickListener {
	final WidgetSwitcherSevenConfig config;
	private final int slotIndex;
	private final View view;

	SettingChoiceListener(WidgetSwitcherSevenConfig widgetSwitcherSevenConfig,
			int slotIndex, View view) {
		this.config = widgetSwitcherSevenConfig;
		this.slotIndex = slotIndex;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		config.setSlotLevel(slotIndex, which);
		// The config screen reads this tag back as the slot index when the row is tapped again.
		view.setTag(Integer.valueOf(slotIndex));

		((WidgetSettingItem) view).setDetail(config.getString(config.getTitles()[which]));
	}
}
