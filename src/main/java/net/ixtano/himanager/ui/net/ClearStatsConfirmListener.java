/*
 * Confirm handler reached through ClearStatsCallback; it follows the owner chain back to
 * NetConnect and starts the asynchronous APN clear there.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

class ClearStatsConfirmListener implements DialogInterface.OnClickListener {

    final ClearStatsCallback owner;

    ClearStatsConfirmListener(ClearStatsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.owner.netManager.clearApnsAsync();
    }

}
