/*
 * Applies the amount typed in overLimitDialog as the package's base usage, reading it as used or
 * as remaining according to the mode set by PkgModeDialog, and rejects results outside 0 to
 * pkgTotal.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.ToastUtils;

class PkgTimeSpanListener implements DialogInterface.OnClickListener {
    final NetPkgInfoEdit edit;

    PkgTimeSpanListener(NetPkgInfoEdit netPkgInfoEdit) {
        edit = netPkgInfoEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the same units as the total: megabytes converted to bytes for daily-stat packages,
        // hours converted to milliseconds otherwise.
        long value = (long) (edit.pkgInfo.isDailyStat() ?
        Double.parseDouble(edit.overLimitDialog.getText()) * 1024 * 1024 :
                Double.parseDouble(edit.overLimitDialog.getText()) * 60 * 60 * 1000);
        // in mode 0 the entered value is the used amount, otherwise the remaining amount
        if (edit.mode != 0) {
            // With pkgTotal 100 MB and 70 MB entered in mode 1, value becomes 30 MB used.
            value = edit.pkgInfo.pkgTotal - value;
        }
        // A negative value means more was entered as remaining than the total holds; a value above
        // pkgTotal means more was entered as used than the total.
        if (value < 0) {
            ToastUtils.showShortToast(edit.getApplicationContext(), R.string.net_toast_limit_error);
        } else if (value > edit.pkgInfo.pkgTotal) {
            ToastUtils.showShortToast(edit.getApplicationContext(),
                    (edit.mode == 0 ? R.string.net_toast_has_over_limit : R.string.net_toast_amount_over_limit));
        } else {
            // Continuing the example with pkgUsed at 20 MB, baseTraffic becomes 30 MB and addUsed
            // receives 10 MB.
            edit.baseTraffic = value;
            edit.pkgInfo.addUsed(edit.baseTraffic - edit.pkgInfo.pkgUsed);
        }
        // The mode is stored and the details refresh even when the value was rejected.
        edit.pkgInfo.setAdjustType(edit.mode);
        edit.refreshDetails();
        AppUtils.hideKeyboard(edit.getApplicationContext(), edit.overLimitDialog.editText.getWindowToken());
    }
}
