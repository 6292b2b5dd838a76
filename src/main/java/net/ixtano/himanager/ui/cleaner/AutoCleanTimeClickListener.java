/*
 * Opens a wheel dialog for choosing the auto-clean start time, with the stored start-time index
 * preselected. It passes its items and date format on to AutoCleanTimeSelectListener, which
 * handles the confirmation.
 */
package net.ixtano.himanager.ui.cleaner;

import android.view.View;

import java.text.SimpleDateFormat;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * 定时时间选择
 */
class AutoCleanTimeClickListener implements View.OnClickListener {
	/**
	 * Values that go with the wheel's display labels; the select listener parses the entry at the
	 * chosen index as a long and formats it for display.
	 */
	private final String[]				items;
	private final SimpleDateFormat		format;
	private final String				title;
	final ActAutoCleanSetting			setting;

	AutoCleanTimeClickListener(ActAutoCleanSetting act, String _title,
			String[] items, SimpleDateFormat _autoCleanTimeFormat) {
		setting = act;
		title = _title;
		this.items = items;
		format = _autoCleanTimeFormat;
	}

	@Override
	public void onClick(View v) {

		DialogHelper dh = new DialogHelper(setting);
		// The display labels come from the autoclean_starttime array, while items is handed to the
		// select listener, which reads it by the same chosen position.
		dh.showWheelDialog(title, setting.getString(R.string.autoclean_time_message),
				setting.getResources().getStringArray(R.array.autoclean_starttime),
				items, 5, setting.getString(android.R.string.ok),
				new AutoCleanTimeSelectListener(this, format, items), "", null,
				setting.settingHelper.getAutoCleanStartTimeIndex(), false);
	}
}
