package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

/**
 * Saves the package, optionally clears its stats, then closes the editor.
 */
class PkgResetConfirmListener implements DialogInterface.OnClickListener {
    final NetPkgInfoEdit edit;

    private final boolean clearStats;

    PkgResetConfirmListener(NetPkgInfoEdit edit, boolean clearStats) {
        this.edit = edit;
        this.clearStats = clearStats;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long pkgId = edit.pkgStore.save(edit.pkgInfo);
        // -1 keeps the existing stats; otherwise the saved package id is passed.
        edit.trafficSettings.save(clearStats ? pkgId : -1);
        ToastUtils.showLongToast(edit.getApplicationContext(), edit.getString(R.string.net_toast_reset));
        edit.finish();
    }
}
