/*
 * Cancels the AutoStartOptimizeTask, interrupting its thread, when the progress dialog is
 * cancelled; a finished task is left alone.
 */
package net.ixtano.himanager.autoclean;

import android.content.DialogInterface;
import android.os.AsyncTask;

class TaskCancelListener implements DialogInterface.OnCancelListener {
    final AutoStartOptimizeTask task;

    TaskCancelListener(AutoStartOptimizeTask parent) {
        task = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (task.getStatus() == AsyncTask.Status.RUNNING || task.getStatus() == AsyncTask.Status.PENDING) {
            task.cancel(true);
        }
    }
}
