/*
 * Dialog button handler that opens WifiPwdMngNew from NetConnect with the extra_isbackup extra set
 * to false, whatever button was pressed.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;
import android.content.Intent;

class WifiPwdLaunchListener implements DialogInterface.OnClickListener {

    final NetConnect owner;

    WifiPwdLaunchListener(NetConnect owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.startActivity(new Intent(this.owner, WifiPwdMngNew.class).putExtra("extra_isbackup", false));
    }

}
