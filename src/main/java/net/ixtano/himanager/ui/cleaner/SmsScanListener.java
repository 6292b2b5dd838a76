/*
 * Updates the conversation row on the main cleaner screen. scanStart shows a loading label, and
 * scanCompleted shows the conversation count or an empty label, both passing false as the flag.
 * The result list is stored in pendingItems even when the fragment is detached.
 */
package net.ixtano.himanager.ui.cleaner;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.ISmsEventListener;

class SmsScanListener implements ISmsEventListener {
    final FmCleanerMain main;

    SmsScanListener(FmCleanerMain main) {
        this.main = main;
    }

    @Override
    public void scanCompleted(List smsItems) {
        if (main.isAdded()) {
            main.updateSettingItemDetail(
                    R.id.list_item_title_msg_conversation,
                    smsItems.size() > 0 ? main.getString(
                            R.string.fm_cleaner_list_sub3, smsItems.size())
                            : main.getString(R.string.fm_cleaner_msg_empty),
                    false);
        }

        main.pendingItems = smsItems;
    }

    @Override
    public void scanStart() {

        if (main.isAdded()) {
            main.updateSettingItemDetail(
                    R.id.list_item_title_msg_conversation,
                    main.getString(R.string.fm_cleaner_loading), false);
        }

    }
}
