/*
 * Select-all handler for the main cleaner screen: it pushes the new state to every row's checkbox.
 * While the fragment's updatingCheckbox flag is set, the rows are left alone, so the fragment can
 * change the select-all box without touching them.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

import net.ixtano.himanager.ui.common.WidgetSettingItem;

class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final FmCleanerMain main;

    SelectAllListener(FmCleanerMain main) {
        this.main = main;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        if (!main.updatingCheckbox) {
            List<WidgetSettingItem> settingItems = main
                    .collectSettingItems();
            for (WidgetSettingItem item : settingItems) {
                CheckBox checkBox = item.getCheckBox();

                checkBox.setChecked(isChecked);
            }
        }
    }
}
