/*
 * Handles the result of a root check for NetConnect. On grant it shows a two-button confirmation
 * whose confirm button is handled by ClearDataConfirmListener. On denial it shows the no-root help
 * dialog.
 */
package net.ixtano.himanager.ui.net;

import android.content.Context;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ContextActionListener;
import net.ixtano.himanager.common.RootCheckHelper;
import net.ixtano.himanager.net.ApnHelper;

class ClearDataCallback implements ContextActionListener {

    final NetConnect owner;

    ClearDataCallback(NetConnect owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted(Context context) {
        // On CDMA phones a blank line and the CDMA note are appended to the confirmation text;
        // other phones see the base text alone.
        String string = this.owner.getString(R.string.net_clear_stats_confirm) + (ApnHelper.isCdmaPhone(context) ? "\n\n" + this.owner.getString(R.string.net_clear_cdma_note) : "");
        this.owner.dialogHelper.showDialogWithListeners(null, string, this.owner.getString(17039370), new ClearDataConfirmListener(this), this.owner.getString(17039360), null);
    }

    @Override
    public void onDenied(Context context) {
        RootCheckHelper.showNoRootDialog(this.owner.dialogHelper, context, R.drawable.help_rotator);
    }
}
