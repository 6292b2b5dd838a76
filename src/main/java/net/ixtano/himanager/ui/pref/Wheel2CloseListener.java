/*
 * Handles a button click on an HMListPreference2Wheel dialog, reporting the close first and then
 * forwarding the click.
 */
package net.ixtano.himanager.ui.pref;

import android.content.DialogInterface;

class Wheel2CloseListener implements DialogInterface.OnClickListener {
    Wheel2CloseListener(HMListPreference2Wheel hmListPreference2Wheel) {
        this.wheel = hmListPreference2Wheel;
    }

    final HMListPreference2Wheel wheel;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirmed only for the positive button; negativeListener runs after onDialogClosed and
        // must be non-null.
        wheel.onDialogClosed(which == DialogInterface.BUTTON_POSITIVE);
        wheel.negativeListener.onClick(dialog, which);
    }
}
