/*
 * Fills the history screen after a scan. Each found BeanHistory goes into the HistoryGroupItem
 * registered for its type. Every group row is then refreshed, and the select-all box ends up
 * checked only if all groups are checked. Nothing happens if the screen is finishing. scanStart
 * does nothing.
 */
package net.ixtano.himanager.ui.cleaner;

import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.cleaner.BeanHistory;
import net.ixtano.himanager.cleaner.IHistoryEventListener;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

class HistoryEventHandler implements IHistoryEventListener {
    final FmCleanerHistory history;

    HistoryEventHandler(FmCleanerHistory history) {
        this.history = history;
    }

    @Override
    public void scanCompleted(List historyItems) {
        if (!history.isFinishing()) {
            LogUtil.debug(this, "scanCompleted--->");
            for (Object data : historyItems) {
                BeanHistory item = (BeanHistory) data;
                // An entry whose type has no registered group is dropped.
                HistoryGroupItem groupTask = (HistoryGroupItem) history.itemTasks.get(item.type);

                if (groupTask != null) {
                    groupTask.addHistory(item);
                }
            }

            boolean isAllChecked = true;
            for (WidgetSettingItem item : (List<WidgetSettingItem>) history.collectSettingItems()) {
                HistoryGroupItem task = (HistoryGroupItem) item.getTag();

                if (task != null) {
                    task.updateView();
                    // This is an AND over the groups. If no row carries a group tag, it stays true
                    // and select-all ends up checked.
                    isAllChecked &= task.checked;
                }
            }

            history.selectButton.getCheckBox().setChecked(isAllChecked);
        }
    }

    @Override
    public void scanStart() {
    }
}
