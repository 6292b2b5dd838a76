/*
 * Dialog button handler that unchecks the given ToggleButton, returning the toggle to off; the
 * NetConnect owner is only stored.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;
import android.widget.ToggleButton;

class ToggleResetListener implements DialogInterface.OnClickListener {

    final NetConnect owner;

    private final ToggleButton toggle;

    ToggleResetListener(NetConnect owner, ToggleButton t) {
        this.owner = owner;
        this.toggle = t;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.toggle.setChecked(false);
    }

}
