package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

class PkgInfoTimesListener implements DialogInterface.OnClickListener {

    final NetPkgInfoEdit owner;

    PkgInfoTimesListener(NetPkgInfoEdit owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Integer.parseInt throws NumberFormatException on empty or non-numeric input, so the
        // dialog must only yield digits.
        this.owner.pkgInfo.statType = Integer.parseInt(this.owner.thresholdDialog.getText());
        // Defaults are recomputed after the stat type changes and before the redraw, so the details show
        // values in the new unit.
        this.owner.initDefaults();
        this.owner.refreshDetails();
    }

}
