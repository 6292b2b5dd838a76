/*
 * Delete button for a conversation's messages. With nothing checked it shows a "nothing selected"
 * toast. Otherwise it opens a confirmation dialog whose OK deletes the checked messages.
 */
package net.ixtano.himanager.ui.cleaner;

import android.view.View;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class SmsCleanClickListener implements View.OnClickListener {
    private final String title;
    final FmCleanerSms fragment;

    SmsCleanClickListener(FmCleanerSms fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // The checked list is collected again on confirm, so the deletion uses whatever is checked
        // when OK is pressed.
        List checkedItems = fragment.messageAdapter.getCheckedItems();

        if (checkedItems.isEmpty()) {
            ToastUtils
                    .showShortToast(fragment.getActivity(), fragment.getString(R.string.fm_trash_delete_not_select));
        } else {
            new DialogHelper(fragment.getActivity()).showConfirm(
                    title, fragment.getString(R.string.fm_cleaner_sms_delete_tip),
                    new SmsCleanConfirmListener(this),
                    fragment.getString(android.R.string.ok), true);
        }
    }
}
