/*
 * Tracks a traffic query started from the package editor: the confirm button is locked with a
 * querying label while the query runs, then restored, and a usable result is copied into the
 * editor's two text fields.
 */
package net.ixtano.himanager.ui.net;

import android.text.TextUtils;

import net.ixtano.himanager.R;
import net.ixtano.himanager.net.QueryCallback;
import net.ixtano.himanager.net.QueryResult;
import net.ixtano.himanager.common.ToastUtils;

class SmsQueryCallback implements QueryCallback {
    final SmsQueryClickListener owner;

    SmsQueryCallback(SmsQueryClickListener smsQueryClickListener) {
        owner = smsQueryClickListener;
    }

    @Override
    public void onQueryStart() {
        // In these callbacks, only onQueryFinished enables the button again.
        owner.edit.confirmButton.setEnabled(false);
        owner.edit.confirmButton.setText(owner.edit.getString(R.string.net_dlg_button_querying));

    }

    @Override
    public void onQueryFinished(QueryResult l) {
        // The result is stored even when it is null, replacing any earlier one.
        owner.edit.pkgInfoList = l;
        owner.edit.confirmButton.setEnabled(true);
        owner.edit.confirmButton.setText(owner.edit.getString(R.string.net_dlg_button_query));
        if (owner.edit.pkgInfoList != null) {
            // Both values must be present; if either is empty, the fields stay untouched and a
            // no-info toast is shown.
            if (!TextUtils.isEmpty(l.usedFlow) && !TextUtils.isEmpty(l.expireDate)) {
                // SmsQuerySaveListener later reads these two fields and rejects the save unless
                // quotaEdit holds only digits.
                owner.edit.quotaEdit.setText(l.expireDate);
                owner.edit.thresholdEdit.setText(l.usedFlow);
                ToastUtils.showShortToast(owner.edit.getApplicationContext(), R.string.net_toast_query_filled);

            } else {
                ToastUtils.showShortToast(owner.edit.getApplicationContext(), R.string.net_toast_query_no_info);
            }
        } else {
            // A null result is reported as a failed query.
            ToastUtils.showShortToast(owner.edit.getApplicationContext(), R.string.net_toast_query_failed);
        }
    }

}
