/*
 * Runs after a root check started by DeleteTrafficClickListener. A grant shows a confirmation with
 * the delete-traffic message, wired to DeleteTrafficConfirmListener. A denial shows no dialog and
 * changes no state.
 */
package net.ixtano.himanager.ui.net;

import android.content.Context;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ContextActionListener;

class DeleteTrafficCallback implements ContextActionListener {

    final DeleteTrafficClickListener owner;

    DeleteTrafficCallback(DeleteTrafficClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted(Context context) {
        // Restoring the APNs only happens after the user confirms.
        this.owner.owner.dialogHelper.showDialogWithListeners(null, this.owner.owner.getString(R.string.net_delete_traffic_confirm), this.owner.owner.getString(17039370), new DeleteTrafficConfirmListener(this), this.owner.owner.getString(17039360), null);
    }

    @Override
    public void onDenied(Context context) {
    }

}
