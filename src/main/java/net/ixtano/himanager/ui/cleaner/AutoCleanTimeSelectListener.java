/*
 * Confirms a start-time choice. If settingHelper accepts the index, the time container's detail is
 * set from items at the stored index, parsed as a long and formatted with the shared date format.
 * The auto-clean alarm is then re-registered.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.DialogInterface;

import java.text.SimpleDateFormat;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.LogicAutoClean;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

class AutoCleanTimeSelectListener implements DialogInterface.OnClickListener {
	private final String[]				items;

	private final SimpleDateFormat		format;
	final AutoCleanTimeClickListener	owner;

	AutoCleanTimeSelectListener(AutoCleanTimeClickListener _owner,
			SimpleDateFormat sdf, String[] _items) {
		owner = _owner;
		format = sdf;
		items = _items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.setting.settingHelper.setAutoCleanStartTimeIndex(which)) {
			WidgetSettingItem item = owner.setting
					.findSettingItem(R.id.auto_clean_time_container);
			// The index is read back from settingHelper rather than taken from which. Every items
			// entry must be a decimal long string, or Long.valueOf throws NumberFormatException.
			item.setDetail(format.format(Long
					.valueOf(items[owner.setting.settingHelper
							.getAutoCleanStartTimeIndex()])));
			LogicAutoClean.registAutoCleanAlarm(owner.setting
					.getApplicationContext());
		}
	}
}
