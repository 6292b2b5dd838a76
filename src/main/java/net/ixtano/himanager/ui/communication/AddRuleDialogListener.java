/*
 * Confirm handler for the manual entry dialog opened by WhiteBlackListClickListener: it reads both
 * inputs from that listener's rulePicker, stores them through the activity's dao and requeries the
 * cursor so the new row appears.
 */
package net.ixtano.himanager.ui.communication;

import android.content.DialogInterface;
import android.text.TextUtils;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class AddRuleDialogListener implements DialogInterface.OnClickListener {
    final WhiteBlackListClickListener parentListener;
    AddRuleDialogListener(
            WhiteBlackListClickListener paramWhiteBlackListClickListener) {
        parentListener = paramWhiteBlackListClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = parentListener.rulePicker.getFirstInput();
        String number = parentListener.rulePicker.getSecondInput();
        // Only the first input must be non-empty; the second is stored as given, and an empty
        // first input only shows a toast.
        if (!TextUtils.isEmpty(name)) {
            parentListener.activity.dao.addOrUpdate(name, number);
            parentListener.activity.cursor.requery();
        } else {
            ToastUtils.showShortToast(
                    parentListener.activity.getApplicationContext(), parentListener.activity
                            .getString(R.string.toast_number_empty));
        }
    }
}
