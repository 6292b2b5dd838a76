/*
 * Dialog confirm handler that stores the edited package and passes the result of savePackageInfo
 * to updateMainPlan, together with the clearStats flag fixed at construction; it then shows a
 * toast and finishes the editor.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

/**
 * Saves the package, optionally as the main one, then closes the editor.
 */
class PkgResetConfirmListener implements DialogInterface.OnClickListener {
    final NetPkgInfoEdit edit;

    /**
     * Set when the listener is created and passed unchanged to updateMainPlan.
     */
    private final boolean clearStats;

    PkgResetConfirmListener(NetPkgInfoEdit edit, boolean clearStats) {
        this.edit = edit;
        this.clearStats = clearStats;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package is saved before finish is called, so the editor closes only after the store
        // has run.
        edit.updateMainPlan(edit.flowStats.savePackageInfo(edit.pkgInfo), clearStats);
        ToastUtils.showShortToast(edit.getApplicationContext(), edit.getString(R.string.net_toast_reset));
        edit.finish();
    }
}
