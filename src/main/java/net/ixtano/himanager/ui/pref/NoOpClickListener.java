/*
 * Click listener that does nothing, given as the button action of the high-speed mode dialog in
 * PreferenceChangeHandler.
 */
package net.ixtano.himanager.ui.pref;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final PreferenceChangeHandler handler;

    NoOpClickListener(PreferenceChangeHandler changeHandler) {
        handler = changeHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
