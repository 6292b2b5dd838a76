/*
 * Caches one timer row's child views, so a recycled row is rebound without new findViewById
 * lookups; it is stored as the row view's tag.
 */
package net.ixtano.himanager.ui.power;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

class ViewHolder {

	final ActPowerTimer activity;
	TextView titleText;
	TextView subtitleText;
	TextView timeText;
	ImageView deleteButton;
	ImageView editButton;
	ToggleButton enableToggle;

	ViewHolder(ActPowerTimer activity) {
		this.activity = activity;
	}
}
