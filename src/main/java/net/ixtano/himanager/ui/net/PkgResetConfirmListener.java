package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

/**
 * Saves the package, optionally as the main one, then closes the editor.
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
        long pkgId = edit.flowStats.savePackageInfo(edit.pkgInfo);
        // The saved package becomes the main one; otherwise the main package id is cleared only
        // when it was this package.
        if (clearStats)
            edit.trafficSettings.setMainPkgId(pkgId);
        else if (edit.trafficSettings.getMainPkgId() == pkgId)
            edit.trafficSettings.setMainPkgId(-1);
        ToastUtils.showShortToast(edit.getApplicationContext(), edit.getString(R.string.net_toast_reset));
        edit.finish();
    }
}
