/*
 * Dialog button handler that opens the WifiConnector activity from NetConnect with an explicit
 * intent carrying no extras, whatever button index was pressed.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;
import android.content.Intent;

class WifiConnectorLaunchListener implements DialogInterface.OnClickListener {

    final NetConnect owner;

    WifiConnectorLaunchListener(NetConnect owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.startActivity(new Intent(this.owner, WifiConnector.class));
    }

}
