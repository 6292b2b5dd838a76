/*
 * Runs after a root check started by ClearStatsClickListener. A grant shows a confirmation dialog
 * whose confirm button, through ClearStatsConfirmListener, starts the asynchronous APN clear. A
 * denial shows nothing.
 */
package net.ixtano.himanager.ui.net;

import android.content.Context;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ContextActionListener;

class ClearStatsCallback implements ContextActionListener {

    final ClearStatsClickListener owner;

    ClearStatsCallback(ClearStatsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted(Context context) {
        // Clearing the APNs only happens after the user confirms.
        this.owner.owner.dialogHelper.showDialogWithListeners(null, this.owner.owner.getString(R.string.net_clear_stats_confirm), this.owner.owner.getString(17039370), new ClearStatsConfirmListener(this), this.owner.owner.getString(17039360), null);
    }

    @Override
    public void onDenied(Context context) {
    }

}
