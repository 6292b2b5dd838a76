/*
 * Updates the message-history row on the main cleaner screen. scanStart shows a loading label.
 * scanCompleted shows the found count plus a tip, passes true as the flag only for a non-empty
 * list, and stores the list in smsItems. While the fragment is detached both are skipped, and
 * smsItems stays as it was.
 */
package net.ixtano.himanager.ui.cleaner;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.IHistoryEventListener;

class HistoryScanListener implements IHistoryEventListener {
    final FmCleanerMain main;

    HistoryScanListener(FmCleanerMain main) {
        this.main = main;
    }

    @Override
    public void scanCompleted(List smsItems) {
        if (main.isAdded()) {
            StringBuilder sb = new StringBuilder(main.getString(
                    R.string.fm_cleaner_list_sub, smsItems.size())).append("(")
                    .append(main.getString(R.string.fm_cleaner_list_sub_tip))
                    .append(")");
            main.updateSettingItemDetail(R.id.list_item_title_msg_history,
                    sb.toString(), !smsItems.isEmpty());
            main.smsItems = smsItems;
        }
    }

    @Override
    public void scanStart() {
        if (main.isAdded()) {
            main.updateSettingItemDetail(R.id.list_item_title_msg_history,
                    main.getString(R.string.fm_cleaner_loading), true);
        }
    }
}
