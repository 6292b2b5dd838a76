/*
 * Saves a history type's checkbox state under the type's enum name. HistoryGroupItem.updateView
 * passes the same key to getCleanItemChecked.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CompoundButton;

import net.ixtano.himanager.cleaner.BeanHistory;

class HistoryTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final BeanHistory.HistoryType type;
    final FmCleanerHistory history;

    HistoryTypeCheckListener(FmCleanerHistory history, BeanHistory.HistoryType type) {
        this.history = history;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton itemView, boolean isChecked) {
        history.settingHelper.setCleanItems(type.name(), isChecked);
    }
}
