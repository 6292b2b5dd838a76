/*
 * Stores the whole number typed in modeDialog as the package's warningAction, then refreshes the
 * editor details.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

class PkgDayLimitListener implements DialogInterface.OnClickListener {
    final NetPkgInfoEdit edit;

    PkgDayLimitListener(NetPkgInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        edit.pkgInfo.warningAction = Integer.parseInt(edit.modeDialog.getText());
        edit.refreshDetails();
    }
}
