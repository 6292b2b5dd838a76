/*
 * Sets a fixed text on a TextView when run; MessageDialog posts it to that view so the change
 * happens on the view's thread.
 */
package net.ixtano.himanager.ui.dialog;

import android.widget.TextView;

class MessageTextRunnable
  implements Runnable
{
  private final String text;
  private final TextView view;
  final MessageDialog dialog;

  MessageTextRunnable(MessageDialog dialog, TextView view, String text)
  {
    this.dialog = dialog;
    this.view = view;
    this.text = text;
  }

  @Override
  public void run()
  {
    this.view.setText(this.text);
  }
}
