/*
 * Passes a click from an HMListPreference2Wheel dialog to the preference's negativeListener and
 * then, when one is set, to its neutralListener.
 */
package net.ixtano.himanager.ui.pref;

import android.content.DialogInterface;

class Wheel2ClickListener implements DialogInterface.OnClickListener {
    Wheel2ClickListener(HMListPreference2Wheel hmListPreference2Wheel) {
        this.wheel = hmListPreference2Wheel;
    }

    final HMListPreference2Wheel wheel;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // negativeListener is called without a null check, so it must be set; neutralListener is
        // optional.
        wheel.negativeListener.onClick(dialog, which);

        if (wheel.neutralListener != null) {
            wheel.neutralListener.onClick(dialog, which);
        }
    }
}
