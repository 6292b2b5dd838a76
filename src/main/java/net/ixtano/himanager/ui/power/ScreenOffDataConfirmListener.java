/*
 * OK in the screen-off data warning stores smart data-off as enabled.
 */
package net.ixtano.himanager.ui.power;

import android.content.DialogInterface;

class ScreenOffDataConfirmListener implements DialogInterface.OnClickListener
{
    final LinkageSwitchListener listener;

    ScreenOffDataConfirmListener(LinkageSwitchListener l)
    {
        listener = l;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        listener.linkage.powerLogic.setSmartDataOffEnabled(true);
    }
}
