/*
 * OK in the screen-off Wi-Fi warning stores smart Wi-Fi-off as enabled.
 */
package net.ixtano.himanager.ui.power;

import android.content.DialogInterface;

class ScreenOffWifiConfirmListener implements DialogInterface.OnClickListener
{
    final LinkageSwitchListener listener;

    ScreenOffWifiConfirmListener(LinkageSwitchListener l)
    {
        listener = l;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        listener.linkage.powerLogic.setSmartWifiOffEnabled(true);
    }
}
