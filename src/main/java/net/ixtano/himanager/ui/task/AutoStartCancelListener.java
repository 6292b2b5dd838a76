/*
 * Cancel listener for the auto-start loading dialog. When the dialog is cancelled, it reaches
 * through the task listener to its fragment and interrupts optimizeTask, if one exists.
 */
package net.ixtano.himanager.ui.task;

import android.content.DialogInterface;

 class AutoStartCancelListener implements DialogInterface.OnCancelListener
{
  final AutoStartTaskListener owner;

  AutoStartCancelListener(AutoStartTaskListener paramAutoStartTaskListener)
  {
    this.owner = paramAutoStartTaskListener;
  }

  public void onCancel(DialogInterface paramDialogInterface)
  {
    if (this.owner.owner.optimizeTask != null)
      this.owner.owner.optimizeTask.cancel(true);
  }
}
