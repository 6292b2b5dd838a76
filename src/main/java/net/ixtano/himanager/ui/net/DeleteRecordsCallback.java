/*
 * Runs after a root check started by DeleteRecordsClickListener. A grant shows a confirmation
 * dialog wired to DeleteRecordsConfirmListener, which starts an asynchronous APN backup. A denial
 * shows the no-root help dialog.
 */
package net.ixtano.himanager.ui.net;

import android.content.Context;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ContextActionListener;
import net.ixtano.himanager.common.RootCheckHelper;

class DeleteRecordsCallback implements ContextActionListener {

    final DeleteRecordsClickListener owner;

    DeleteRecordsCallback(DeleteRecordsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted(Context context) {
        // Backing up the APNs only happens after the user confirms.
        this.owner.owner.dialogHelper.showDialogWithListeners(null, this.owner.owner.getString(R.string.net_clear_stats_confirm), this.owner.owner.getString(17039370), new DeleteRecordsConfirmListener(this), this.owner.owner.getString(17039360), null);
    }

    @Override
    public void onDenied(Context context) {
        // Unlike ClearStatsCallback and DeleteTrafficCallback, this callback tells the user when
        // root is denied.
        RootCheckHelper.showNoRootDialog(this.owner.owner.dialogHelper, context, R.drawable.help_rotator);
    }

}
