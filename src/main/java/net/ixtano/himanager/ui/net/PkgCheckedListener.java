/*
 * Stores the custom-rules checkbox state in the package editor and refreshes the editor's toggles.
 */
package net.ixtano.himanager.ui.net;

import android.widget.CompoundButton;

class PkgCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NetPkgInfoEdit edit;

    PkgCheckedListener(NetPkgInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is set first so that refreshToggles sees the new state.
        this.edit.hasCustomRules = isChecked;
        this.edit.refreshToggles();
    }
}
