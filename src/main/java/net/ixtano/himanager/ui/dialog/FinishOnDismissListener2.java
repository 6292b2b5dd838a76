/*
 * Finishes the hosting CustomDialogActivity on any dismissal of its dialog, so the activity closes
 * together with it.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.DialogInterface;

class FinishOnDismissListener2 implements DialogInterface.OnDismissListener {
   final CustomDialogActivity activity;

   FinishOnDismissListener2(CustomDialogActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      activity.finish();
   }
}
