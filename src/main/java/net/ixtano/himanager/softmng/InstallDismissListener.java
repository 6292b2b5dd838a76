/*
 * On dialog dismissal, sets the task's cancelled flag, which is seen before the next apk, and
 * calls cancel(true), which may interrupt the background thread.
 */
package net.ixtano.himanager.softmng;

import android.content.DialogInterface;

class InstallDismissListener implements DialogInterface.OnDismissListener {
    final InstallApkTask task;

    InstallDismissListener(InstallApkTask task)
    {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        task.cancelled = true;
        task.cancel(true);
    }
}
