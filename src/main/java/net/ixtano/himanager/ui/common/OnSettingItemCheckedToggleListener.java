package net.ixtano.himanager.ui.common;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Reports a setting item's check change with the item view, the button and its new state.
 */
public interface OnSettingItemCheckedToggleListener {

	public void onToggled(View item, CompoundButton button, boolean checked);
}
