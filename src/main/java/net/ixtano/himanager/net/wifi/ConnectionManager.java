package net.ixtano.himanager.net.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Connects to the network that WifiUtils.connectNetwork last chose.
 */
public class ConnectionManager {

    private static ConnectionManager instance;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public void connect(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // true disables the other networks, so the chosen one is joined
        wifiManager.enableNetwork(WifiUtils.lastNetworkId, true);
        wifiManager.reconnect();
    }
}
