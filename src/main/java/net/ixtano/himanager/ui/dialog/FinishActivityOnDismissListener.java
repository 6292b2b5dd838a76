/*
 * Finishes the hosting DialogActivity whenever its dialog is dismissed, so the activity does not
 * outlive the dialog.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.DialogInterface;

class FinishActivityOnDismissListener implements DialogInterface.OnDismissListener {
   final DialogActivity activity;

   FinishActivityOnDismissListener(DialogActivity activity) {
      this.activity = activity;
   }


   @Override
   public void onDismiss(DialogInterface dialog) {
      activity.finish();
   }
}
