/*
 * Dialog button handler that shows the package editor's operator dialog again.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

class PkgCancelDialogListener implements DialogInterface.OnClickListener {
    final NetPkgInfoEdit edit;

    PkgCancelDialogListener(NetPkgInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        edit.showOperatorDialog();
    }
}
