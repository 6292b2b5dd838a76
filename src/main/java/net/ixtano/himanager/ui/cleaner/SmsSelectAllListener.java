/*
 * Select-all handler for a conversation's messages: it marks every loaded message through the
 * adapter, which then redraws.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CompoundButton;

class SmsSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final FmCleanerSms fragment;

    SmsSelectAllListener(FmCleanerSms fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.messageAdapter.setAllChecked(isChecked);
    }
}
