/*
 * Stores the whole number typed in percentDialog as the package's monthlyWarningPercent, then
 * refreshes the editor details.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

class PkgMonthlyLimitListener implements DialogInterface.OnClickListener {
    final NetPkgInfoEdit edit;

    PkgMonthlyLimitListener(NetPkgInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        edit.pkgInfo.monthlyWarningPercent = Integer.parseInt(edit.percentDialog.getText());
        edit.refreshDetails();
    }
}
