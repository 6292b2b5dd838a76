/*
 * Runs MessageDialog requests on this handler's thread: what 1 shows the dialog, 2 sets its
 * message, and 3 dismisses it only while it is showing. For 2, a missing or empty message falls
 * back to the default loading text with interval 0, which skips the throttle in displayMessage.
 */
package net.ixtano.himanager.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import net.ixtano.himanager.R;

class DialogHandler extends Handler
{
  final MessageDialog dialog;

  DialogHandler(MessageDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 1:
      this.dialog.show();
      return;
    case 2:
      if ((msg.getData() != null) && (!TextUtils.isEmpty(msg.getData().getString("msg_string"))))
      {
        this.dialog.displayMessage(msg.getData().getString("msg_string"), msg.getData().getLong("msg_interval"));
      } else {
        this.dialog.displayMessage(this.dialog.getContext().getString(R.string.dialog_loading_default), 0L);
      }
      return;
    case 3:
      if (!this.dialog.isShowing()) return;
      this.dialog.dismiss();
    }
  }
}
