/*
 * Broadcast receiver that passes every intent it receives, unchanged, to
 * WifiConnector.handleWifiIntent. The actions that arrive depend on the filter used at
 * registration.
 */
package net.ixtano.himanager.ui.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiConnectorReceiver extends BroadcastReceiver {

    final WifiConnector connector;

    WifiConnectorReceiver(WifiConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.connector.handleWifiIntent(intent);
    }

}
