/*
 * Finishes the given MultiChoiceActDialog activity when the dialog this listener is attached to is
 * dismissed.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.DialogInterface;

class FinishOnDismissListener
  implements DialogInterface.OnDismissListener
{
  final MultiChoiceActDialog activity;

  FinishOnDismissListener(MultiChoiceActDialog activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    this.activity.finish();
  }
}
