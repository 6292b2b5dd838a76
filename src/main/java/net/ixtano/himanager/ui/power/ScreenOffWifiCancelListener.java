/*
 * Cancel in the screen-off Wi-Fi warning unchecks the switch and stores smart Wi-Fi-off as
 * disabled.
 */
package net.ixtano.himanager.ui.power;

import android.content.DialogInterface;
import android.widget.CompoundButton;

class ScreenOffWifiCancelListener implements DialogInterface.OnClickListener
{
    final LinkageSwitchListener listener;
    private final CompoundButton button;

    ScreenOffWifiCancelListener(LinkageSwitchListener l, CompoundButton b)
    {
        listener = l;
        button = b;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        button.setChecked(false);
        listener.linkage.powerLogic.setSmartWifiOffEnabled(false);
    }
}
