/*
 * OK in the power-mode dialog passes the clicked mode's config to changePowerMode on the
 * activity's LogicPowerMode.
 */
package net.ixtano.himanager.ui.power;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PowerModeItemClickListener listener;

    DeleteConfirmListener(PowerModeItemClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.mode.logic.changePowerMode(listener.item);
    }
}
