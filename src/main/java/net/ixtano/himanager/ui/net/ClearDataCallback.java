package net.ixtano.himanager.ui.net;

import android.content.Context;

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
        // CDMA phones get an extra paragraph appended, separated by a blank line.
        String string = this.owner.getString(2131166150) + (ApnHelper.isCdmaPhone(context) ? "\n\n" + this.owner.getString(2131166091) : "");
        // Clearing only starts from the confirm button; the cancel button has no listener.
        this.owner.dialogHelper.showDialogWithListeners(null, string, this.owner.getString(17039370), new ClearDataConfirmListener(this), this.owner.getString(17039360), null);
    }

    @Override
    public void onDenied(Context context) {
        // Without root the user is told why the clear cannot run.
        RootCheckHelper.showNoRootDialog(this.owner.dialogHelper, context, 2130837683);
    }
}
