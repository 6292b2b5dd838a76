/*
 * Tells an HMEditTextPreference that its dialog closed, confirmed only for the positive button;
 * the click is not passed to any further listener.
 */
package net.ixtano.himanager.ui.pref;

import android.content.DialogInterface;

class EditTextCloseListener implements DialogInterface.OnClickListener {

    final HMEditTextPreference preference;

    EditTextCloseListener(HMEditTextPreference hmEditTextPreference) {
        this.preference = hmEditTextPreference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        preference.onDialogClosed(which == DialogInterface.BUTTON_POSITIVE);
    }

}
