/*
 * Routes clicks on MessageDialog2's three buttons and its title icon. The prepared Message for the
 * clicked view is copied and sent to the dialog's handler, then a dismiss message is queued behind
 * it. Any click therefore closes the dialog, after its listener's message has been queued.
 */
package net.ixtano.himanager.ui.dialog;

import android.os.Message;
import android.view.View;

class ButtonClickListener implements View.OnClickListener {
   final MessageDialog2 dialog;

   ButtonClickListener(MessageDialog2 parent) {
      this.dialog = parent;
   }

   @Override
   public void onClick(View view) {
      Message msg = null;

      if (view == dialog.positiveButton && dialog.positiveMessage != null) {
         // Copying keeps the stored template reusable for later clicks, because a sent message is
         // recycled after dispatch.
         msg = Message.obtain(dialog.positiveMessage);
      }
      else if (view == dialog.negativeButton && dialog.negativeMessage != null) {
         msg = Message.obtain(dialog.negativeMessage);
      }
      else if (view == dialog.neutralButton && dialog.neutralMessage != null) {
         msg = Message.obtain(dialog.neutralMessage);
      }
      else if(view == dialog.iconView && dialog.iconMessage != null) {
         msg = Message.obtain(dialog.iconMessage);
      }

      if (msg != null) {
         msg.sendToTarget();
      }

      // message 1 dismisses the dialog
      dialog.handler.obtainMessage(1, dialog.dialog).sendToTarget();

   }
}
