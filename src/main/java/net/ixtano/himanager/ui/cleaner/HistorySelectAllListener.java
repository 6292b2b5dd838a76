/*
 * Select-all handler for the history screen: it sets every row's checkbox to the new state. Rows
 * tied to a HistoryGroupItem then pass the change on to their entries through
 * HistoryCheckListener.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

import net.ixtano.himanager.ui.common.WidgetSettingItem;

class HistorySelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final FmCleanerHistory history;

    HistorySelectAllListener(FmCleanerHistory history) {
        this.history = history;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<WidgetSettingItem> settingItems = history.collectSettingItems();
        for (WidgetSettingItem item : settingItems) {
            CheckBox checkBox = item.getCheckBox();

            checkBox.setChecked(isChecked);
        }
    }
}
