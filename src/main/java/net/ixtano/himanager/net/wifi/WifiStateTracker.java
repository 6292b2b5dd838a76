package net.ixtano.himanager.net.wifi;

import android.app.ActivityThread;
import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Answers the Wi-Fi state for code that holds no context, through the running application.
 */
public class WifiStateTracker {

    private static WifiStateTracker instance;

    public static synchronized WifiStateTracker getInstance() {
        if (instance == null) {
            instance = new WifiStateTracker();
        }
        return instance;
    }

    public int getWifiState() {
        WifiManager wifiManager = (WifiManager) ActivityThread.currentApplication()
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getWifiState();
    }
}
