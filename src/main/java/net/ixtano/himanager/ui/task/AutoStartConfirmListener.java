/*
 * Dialog button handler that starts the fragment's optimizeTask with no arguments when the user
 * confirms. Nothing runs if the task was never created.
 */
package net.ixtano.himanager.ui.task;

import android.content.DialogInterface;

 class AutoStartConfirmListener implements  DialogInterface.OnClickListener
{
  final FmAutoStart owner;

   AutoStartConfirmListener(FmAutoStart paramFmAutoStart)
  {
    this.owner = paramFmAutoStart;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.owner.optimizeTask != null)
      this.owner.optimizeTask.execute(new Void[0]);
  }
}
