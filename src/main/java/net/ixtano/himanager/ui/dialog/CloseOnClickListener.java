/*
 * Finishes the given MultiChoiceActDialog when its button is clicked, whichever dialog or button
 * it is.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.DialogInterface;

class CloseOnClickListener implements DialogInterface.OnClickListener
{
  final MultiChoiceActDialog activity;

  CloseOnClickListener(MultiChoiceActDialog activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int whichButton)
  {
	    activity.finish();
  }
}
