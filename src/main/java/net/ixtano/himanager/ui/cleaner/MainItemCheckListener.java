/*
 * Saves check changes for the main screen's system-cache and message-history rows only. The key is
 * the row's view id as a string, the same key ItemUpdateTask reads back. Changes on other rows are
 * not stored.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CompoundButton;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

class MainItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final WidgetSettingItem item;
    final FmCleanerMain main;

    MainItemCheckListener(FmCleanerMain main, WidgetSettingItem settingItem) {
        this.main = main;
        this.item = settingItem;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        if (item.getId() == R.id.list_item_title_sys_cache
                || item.getId() == R.id.list_item_title_msg_history) {
            LogUtil.debug(this,
                    "MyLog::" + item.getId() + "isChecked" + isChecked);

            main.settingHelper.setCleanItems(String.valueOf(item.getId()),
                    isChecked);
        }
    }
}
