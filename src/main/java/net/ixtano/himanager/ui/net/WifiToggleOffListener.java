/*
 * Confirm handler for the hotspot toggle. It turns Wi-Fi off if it is on, turns mobile data on if
 * it is off, then calls enableWifiAp with the stored button and flag.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;
import android.widget.ToggleButton;

import net.ixtano.himanager.net.DataSwitcher;

class WifiToggleOffListener implements DialogInterface.OnClickListener {

    final NetConnect owner;

    private final boolean enable;

    private final DataSwitcher netState;

    private final ToggleButton toggle;

    WifiToggleOffListener(NetConnect owner, DataSwitcher ds, ToggleButton toggle, boolean enable) {
        this.owner = owner;
        this.netState = ds;
        this.toggle = toggle;
        this.enable = enable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each switch is guarded by a state check, so a change that is already in effect is not
        // issued again.
        if (this.owner.wifiManager.isWifiEnabled()) {
            this.owner.wifiManager.setWifiEnabled(false);
        }
        if (!this.netState.isDataEnabled()) {
            this.netState.setDataEnabled(true);
        }
        this.owner.enableWifiAp(this.toggle, this.enable);
    }

}
