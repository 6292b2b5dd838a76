/*
 * When the power-mode dialog closes for any reason, every grid button refreshes its state through
 * resetButtons.
 */
package net.ixtano.himanager.ui.power;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final PowerModeItemClickListener listener;

    DialogDismissListener(PowerModeItemClickListener l) {
        listener = l;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.mode.resetButtons();
    }
}
