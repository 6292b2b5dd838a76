/*
 * Handles a button click on the province and city selector dialog, reporting it as confirmed only
 * for the positive button, then forwarding the click to the selector's negativeListener.
 */
package net.ixtano.himanager.ui.pref;

import android.content.DialogInterface;

class ProvinceCityCloseListener implements DialogInterface.OnClickListener {
    ProvinceCityCloseListener(HMListPrefProvinceCitySelector hmListPrefProvinceCitySelector) {
        this.selector = hmListPrefProvinceCitySelector;
    }

    final HMListPrefProvinceCitySelector selector;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The close is reported before negativeListener runs; negativeListener must be non-null.
        selector.onDialogClosed(which == DialogInterface.BUTTON_POSITIVE);
        selector.negativeListener.onClick(dialog, which);
    }
}
