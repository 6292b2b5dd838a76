/*
 * Holds the install task, yet onCancel is empty; only the dismiss listener changes task state.
 */
package net.ixtano.himanager.softmng;

import android.content.DialogInterface;

class InstallCancelListener implements DialogInterface.OnCancelListener {
    final InstallApkTask task;

    InstallCancelListener(InstallApkTask task)
    {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
    }
}
