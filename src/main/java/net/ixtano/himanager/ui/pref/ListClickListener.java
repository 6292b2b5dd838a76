/*
 * Passes a click from an HMListPreference dialog to that preference's negativeListener and then,
 * when one is set, to its neutralListener.
 */
package net.ixtano.himanager.ui.pref;

import android.content.DialogInterface;

class ListClickListener implements DialogInterface.OnClickListener {

    ListClickListener(HMListPreference hmListPreference) {
        this.preference = hmListPreference;
    }

    final HMListPreference preference;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // negativeListener is called without a null check, so it must be set before any click
        // arrives; neutralListener is optional.
        preference.negativeListener.onClick(dialog, which);

        if (preference.neutralListener != null) {
            preference.neutralListener.onClick(dialog, which);
        }
    }

}
