/*
 * Stores the text from nameDialog unchanged as the package's dataSource, then refreshes the editor
 * details.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

class PkgNameSaveListener implements DialogInterface.OnClickListener {
    final NetPkgInfoEdit edit;

    PkgNameSaveListener(NetPkgInfoEdit netPkgInfoEdit) {
        edit = netPkgInfoEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        edit.pkgInfo.dataSource = edit.nameDialog.getText();
        edit.refreshDetails();
    }
}
