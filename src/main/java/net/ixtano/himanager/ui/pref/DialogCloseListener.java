/*
 * Forwards a dialog button click to an HMDialogPreference, reporting it as confirmed only for the
 * positive button.
 */
package net.ixtano.himanager.ui.pref;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {
    DialogCloseListener(HMDialogPreference dialogPreference) {
        this.preference = dialogPreference;
    }

    final HMDialogPreference preference;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // onDialogClosed runs first, then the same click goes to negativeListener, which must be
        // non-null.
        preference.onDialogClosed(which == DialogInterface.BUTTON_POSITIVE);
        preference.negativeListener.onClick(dialog, which);
    }
}
