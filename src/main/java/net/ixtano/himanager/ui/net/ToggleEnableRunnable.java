/*
 * Re-enables the given ToggleButton when run. Like any view change, it must run on the UI thread.
 */
package net.ixtano.himanager.ui.net;

import android.widget.ToggleButton;

class ToggleEnableRunnable implements Runnable {

    private final ToggleButton toggle;

    final NetConnect owner;

    ToggleEnableRunnable(NetConnect owner, ToggleButton t) {
        this.owner = owner;
        this.toggle = t;
    }

    @Override
    public void run() {
        this.toggle.setEnabled(true);
    }

}
