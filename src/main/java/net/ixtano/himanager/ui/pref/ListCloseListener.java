/*
 * Handles a button click on an HMListPreference dialog by first forwarding it and then reporting
 * the close to the preference.
 */
package net.ixtano.himanager.ui.pref;

import android.content.DialogInterface;

class ListCloseListener implements DialogInterface.OnClickListener {

    ListCloseListener(HMListPreference hmListPreference)
    {
        this.preference = hmListPreference;
    }

    final HMListPreference preference;


    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        // This order is the reverse of DialogCloseListener: negativeListener runs before
        // onDialogClosed, which is confirmed only for the positive button.
        preference.negativeListener.onClick(dialog, which);        
        preference.onDialogClosed(which == DialogInterface.BUTTON_POSITIVE);
    }
}
