/*
 * Applies one detail update to a main-screen row. It sets the detail text and stores the checked
 * flag as the row's tag. For the system-cache and message-history rows only, it also restores the
 * saved check state keyed by the row id. It then folds that state into the fragment's allChecked
 * and resyncs the select-all box.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CheckBox;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

class ItemUpdateTask implements Runnable {
    private final WidgetSettingItem item;
    private final String detail;
    private final boolean checked;
    private final int id;
    final FmCleanerMain main;

    ItemUpdateTask(FmCleanerMain main, WidgetSettingItem settingItem, String detailDesc, int detailId, boolean detailChecked) {
        this.main = main;
        this.item = settingItem;
        this.detail = detailDesc;
        this.id = detailId;
        this.checked = detailChecked;
    }

    @Override
    public void run() {
        item.setDetail(detail);
        boolean isSysCache = main.settingHelper.getCleanItemChecked(String.valueOf(id), true);
        boolean isMsgHistory = main.settingHelper.getCleanItemChecked(String.valueOf(id), false);
        boolean isSysTrurn = id == R.id.list_item_title_sys_cache;
        boolean isSmsTrurn = id == R.id.list_item_title_msg_history;
        // CleanClickListener later reads this tag with parseBoolean to decide whether to confirm
        // or show results.
        item.setTag(checked);
        CheckBox checkBox = item.getCheckBox();

        // Only the cache and history items restore a stored check state
        if (isSysTrurn || isSmsTrurn) {
            // The cache row uses the read with default true, and the history row keeps the read
            // with default false. So an unsaved cache row starts checked and an unsaved history
            // row starts unchecked.
            if (isSysTrurn) {
                isMsgHistory = isSysCache;
            } else {
                if (isMsgHistory) {
                    isMsgHistory = true;
                }
            }

            // This step can only clear allChecked. For example, cache checked but history
            // unchecked leaves it false.
            main.allChecked &= isMsgHistory;

            checkBox.setChecked(isMsgHistory);
            main.syncSelectAllCheckbox();
        }
    }
}
