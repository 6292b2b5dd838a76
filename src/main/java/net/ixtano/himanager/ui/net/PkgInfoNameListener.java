package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

class PkgInfoNameListener implements DialogInterface.OnClickListener {

    final NetPkgInfoEdit owner;

    PkgInfoNameListener(NetPkgInfoEdit owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Overwrites the APN or SSID the plan counts with whatever the dialog holds, with no trimming or empty
        // check, then redraws the details.
        this.owner.pkgInfo.statInterface = this.owner.accountDialog.getText();
        this.owner.refreshDetails();
    }

}
