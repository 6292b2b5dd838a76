/*
 * Saves the package total typed in trafficDialog, converting it to bytes or milliseconds before
 * storing it.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class PkgLimitSaveListener implements DialogInterface.OnClickListener {
    final NetPkgInfoEdit edit;

    PkgLimitSaveListener(NetPkgInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Daily-stat packages take megabytes and all others take hours; "1.5" gives 1572864 bytes
        // or 5400000 ms, and the cast drops any fraction of a unit.
        long value = (long) (this.edit.pkgInfo.isDailyStat() ?
        Double.parseDouble(this.edit.trafficDialog.getText()) * 1024 * 1024
                : Double.parseDouble(this.edit.trafficDialog.getText()) * 60 * 60 * 1000);
        // A zero or negative total is rejected with a toast and the old total is kept; the details
        // refresh in both cases.
        if (value > 0) {
            this.edit.pkgInfo.pkgTotal = value;
        } else {
            ToastUtils.showShortToast(this.edit.getApplicationContext(), R.string.net_toast_total_error);
        }
        this.edit.refreshDetails();
    }
}
