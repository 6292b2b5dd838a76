/*
 * Keeps NetConnect's hotspot toggle in step with hotspot state broadcasts. It ignores other
 * actions, reads the wifi_state extra and, per state, sets the toggle's checked flag, label and
 * enabled flag, with a toast on failure.
 */
package net.ixtano.himanager.ui.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class WifiApStateReceiver extends BroadcastReceiver
{
    final NetConnect netConnect;

    WifiApStateReceiver(NetConnect netconnect)
    {
        super();
        netConnect = netconnect;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (!"android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction()))
        {
            return;
        }
        // A missing extra yields -1, which matches no case, so the toggle is left as it is.
        int i = intent.getIntExtra("wifi_state", -1);
        LogUtil.debug(this, (new StringBuilder(">>>>>>>>>>>>>>>>>>>>>>>>>State:")).append(i).toString());
        switch (i)
        {
        case 1:
            netConnect.apToggle.setChecked(false);
            netConnect.apToggle.setEnabled(true);
            return;

        case 3:
            netConnect.apToggle.setChecked(true);
            netConnect.apToggle.setEnabled(true);
            return;

        // States 2 and 0 show a transition label and disable the toggle, which stays untappable
        // until state 1, 3 or 4 re-enables it.
        case 2:
            netConnect.apToggle.setText(netConnect.getString(R.string.hotspot_enabling));
            netConnect.apToggle.setEnabled(false);
            return;

        case 0:
            netConnect.apToggle.setText(netConnect.getString(R.string.hotspot_disabling));
            netConnect.apToggle.setEnabled(false);
            return;

        // State 4 unchecks the toggle, shows the failure label and re-enables it so it can be
        // tapped again.
        case 4:
            netConnect.apToggle.setChecked(false);
            netConnect.apToggle.setText(netConnect.getString(R.string.hotspot_failed));
            netConnect.apToggle.setEnabled(true);
            ToastUtils.showShortToast(context, netConnect.getString(R.string.hotspot_failed));
            return;
        }
    }
}
