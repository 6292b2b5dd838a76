/*
 * Reacts to the auto-clean toggle by showing enabled or disabled text on the toggle's setting
 * item. It then saves the new state through the activity's settingHelper and re-registers the
 * auto-clean alarm.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CompoundButton;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.LogicAutoClean;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

/**
 * 自动清理开关切换监听器
 * 
 * 
 */
class AutoCleanCheckListener2 implements CompoundButton.OnCheckedChangeListener {
	final ActAutoCleanSetting	activity;

	AutoCleanCheckListener2(ActAutoCleanSetting act) {
		activity = act;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 设置描述信息显示
		WidgetSettingItem item = activity
				.findSettingItem(R.id.auto_clean_toggle);
		item.setDetail(activity
				.getString(isChecked ? R.string.state_enabled
						: R.string.state_disabled));
		// The state is stored before the alarm is registered again, so the registration runs after
		// the new value is saved.
		activity.settingHelper.setAutoCleanState(isChecked);
		LogicAutoClean.registAutoCleanAlarm(activity.getApplicationContext());
	}

}
