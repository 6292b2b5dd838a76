/*
 * Labels a WidgetSettingItem seek bar with its position as a percent of 255, or with the auto
 * brightness string at position 0.
 */
package net.ixtano.himanager.ui.common;

import android.widget.SeekBar;

import java.text.NumberFormat;
import net.ixtano.himanager.R;

class SeekBarPercentListener implements SeekBar.OnSeekBarChangeListener {

	final WidgetSettingItem item;

	SeekBarPercentListener(WidgetSettingItem widgetsettingitem) {
		this.item = widgetsettingitem;
	}

	public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
		NumberFormat numberformat = NumberFormat.getPercentInstance();
		// Position 51 gives 0.2, shown as 20% in a US-style locale, because the percent format
		// follows the default locale.
		if (i == 0)
			item.seekBarLabel.setText(item.getContext().getString(R.string.brightness_auto_label));
		else
			item.seekBarLabel.setText(numberformat.format((float) i / 255F));
	}

	public void onStartTrackingTouch(SeekBar seekbar) {
	}

	public void onStopTrackingTouch(SeekBar seekbar) {
	}
}
