/*
 * Passes each broadcast it receives to WifiPwdMngNew's list adapter first. Only for Wi-Fi state
 * changes does it then ask the activity to redraw its Wi-Fi state views; other actions reach the
 * adapter alone.
 */
package net.ixtano.himanager.ui.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixtano.common.util.LogUtil;

class WifiPwdStateReceiver extends BroadcastReceiver {

    final WifiPwdMngNew activity;

    WifiPwdStateReceiver(WifiPwdMngNew activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug(this, "onReceive" + intent.getAction());
        this.activity.wifiListAdapter.handleIntent(intent);
        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
            this.activity.updateWifiStateUi();
        }
    }

}
