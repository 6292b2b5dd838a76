/*
 * Cancels the activity's save task when its dialog is cancelled, interrupting its worker thread; a
 * null task, or one already finished, is left alone.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.DialogInterface;
import android.os.AsyncTask;

class CancelTaskListener implements DialogInterface.OnCancelListener {
  final ActAddMarkPhone activity;

  CancelTaskListener(ActAddMarkPhone activity) {
   this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
   if (activity.saveTask != null && (activity.saveTask.getStatus() == AsyncTask.Status.RUNNING || activity.saveTask.getStatus() == AsyncTask.Status.PENDING)) {
    activity.saveTask.cancel(true);
   }
  }

 }
