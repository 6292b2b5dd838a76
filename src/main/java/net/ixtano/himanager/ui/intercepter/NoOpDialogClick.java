/*
 * Dialog button listener that ignores the click; it keeps a reference to the toggle listener that
 * created it.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.DialogInterface;

class NoOpDialogClick implements DialogInterface.OnClickListener {
  final InterceptToggleClick owner;

  NoOpDialogClick(InterceptToggleClick owner) {
   this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
   // do nothing
  }
 }
