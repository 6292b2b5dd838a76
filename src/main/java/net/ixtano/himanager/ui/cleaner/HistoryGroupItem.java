/*
 * Ties one history row to a HistoryType and holds the BeanHistory entries found for it. The
 * constructor stores itself as the row's tag and installs a checkbox listener that copies the
 * row's state onto the entries. updateView shows the entry count and restores the saved check
 * state for the type, which defaults to unchecked.
 */
package net.ixtano.himanager.ui.cleaner;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanHistory;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

class HistoryGroupItem {
    WidgetSettingItem item;
    BeanHistory.HistoryType type;
    List items;
    boolean checked;
    final FmCleanerHistory history;

    public HistoryGroupItem(FmCleanerHistory history, WidgetSettingItem itemView, BeanHistory.HistoryType type) {
        this.history = history;
        this.items = new ArrayList();
        this.item = itemView;
        this.type = type;
        // HistoryEventHandler reads this tag back to find the group behind each row.
        this.item.setTag(this);
        this.item.getCheckBox().setOnCheckedChangeListener(
                new HistoryCheckListener(this));
    }

    public void clearItems() {
        items.clear();
    }

    public void addHistory(BeanHistory info) {
        items.add(info);
    }

    public void reset() {
        clearItems();
        updateView();
    }

    public void updateView() {
        item.setDetail(history.app.getString(items.size() > 0 ? R.string.fm_cleaner_list_sub
                : R.string.fm_cleaner_list_sub2, items.size()));

        // The saved state is keyed by the enum name. If setChecked below changes the box,
        // HistoryCheckListener copies the state onto every entry.
        checked = history.settingHelper.getCleanItemChecked(type.name(),
                false);
        LogUtil.debug(this, "isChecked::" + checked + "mHistoryType::" + type.name());
        item.getCheckBox().setChecked(checked);
    }
}
