/*
 * Root checker used after root was denied; it reacts only when the result reports no root access,
 * by showing the no-root dialog on the flow screen.
 */
package net.ixtano.himanager.ui.net;

import android.app.Activity;

import net.ixtano.common.root.RootChecker;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.RootCheckHelper;

class NetTaskProgressHandler extends RootChecker {
    /**
     * Reaches the flow screen through callback.owner.flow.
     */
    final NetTaskCallback callback;

    NetTaskProgressHandler(NetTaskCallback callback, Activity activity, boolean showProgressBar) {
        super(activity, showProgressBar);
        this.callback = callback;
    }

    @Override
    public void onRootChecked(boolean hasRoot, int ioMode) {
        // -2: no root access
        if (ioMode == -2)
            RootCheckHelper.showNoRootDialog(callback.owner.flow.dialog, callback.owner.flow, R.drawable.nb_app_icon);
    }
}
