/*
 * Dialog handler that starts a SoftSuggestTask for the captured base fragment when the button is
 * clicked; only the fragment is passed to the task.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;

import net.ixtano.himanager.softmng.SoftSuggestTask;

class UninstallDialogListener implements DialogInterface.OnClickListener {
    private final FmSoftBase baseFragment;
    final ActSoftUninstall uninstall;

    UninstallDialogListener(ActSoftUninstall uninstall, FmSoftBase baseFragment) {
        this.uninstall = uninstall;
        this.baseFragment = baseFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SoftSuggestTask(this.baseFragment).execute();
    }
}
