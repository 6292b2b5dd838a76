/*
 * Hotspot toggle click handler for NetConnect. On SDK versions below 8 it shows an unsupported
 * toast and unchecks the button; otherwise it passes the button to toggleWifiAp.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;
import android.widget.ToggleButton;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class NetConnectToggleClickListener implements View.OnClickListener {

    final NetConnect owner;

    NetConnectToggleClickListener(NetConnect owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ToggleButton toggle = (ToggleButton) v;
        if (CommonUtils.getSdkVersion() < 8) {
            ToastUtils.showShortToast(this.owner, this.owner.getString(R.string.toast_hotspot_unsupported));
            // The ToggleButton has already flipped its checked state by the time onClick runs, so
            // it is set back to off to match the refusal.
            toggle.setChecked(false);
            return;
        }
        this.owner.toggleWifiAp(toggle);
    }

}
