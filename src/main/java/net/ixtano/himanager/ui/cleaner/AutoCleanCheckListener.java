/*
 * Saves the checked state of one auto-clean option. Each toggle of its checkbox writes the new
 * state under this listener's fixed key, through the setting screen's helper.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CompoundButton;

class AutoCleanCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final String key;
    final ActAutoCleanSetting setting;

    AutoCleanCheckListener(ActAutoCleanSetting setting, String key) {
        this.setting = setting;
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        setting.settingHelper.setAutoCleanItemState(key, isChecked);
    }
}
