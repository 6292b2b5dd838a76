package net.ixtano.himanager.ui.net;

import android.content.Context;

import net.ixtano.himanager.common.ContextActionListener;

class ResetTrafficCallback implements ContextActionListener {

    final ResetTrafficClickListener caller;

    ResetTrafficCallback(ResetTrafficClickListener caller) {
        this.caller = caller;
    }

    @Override
    public void onGranted(Context context) {
        // Sets the APNs right away on grant, with no confirmation dialog.
        this.caller.owner.netManager.autoSelectApns();
    }

    @Override
    public void onDenied(Context context) {
    }

}
