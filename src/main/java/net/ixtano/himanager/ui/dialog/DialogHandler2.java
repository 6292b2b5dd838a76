/*
 * Executes the messages that MessageDialog2 prepares. Button messages call the stored click
 * listener with the dialog, what 1 dismisses the dialog carried in obj, and what 99 runs the icon
 * listener on the icon view. After every message, a checkbox with a non-empty tag has its checked
 * state saved under that tag. A click therefore writes it twice, once for the button message and
 * once for the dismiss that follows.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class DialogHandler2 extends Handler {
   final MessageDialog2 dialog;
   private DialogInterface dialogInterface;

   /**
    * Uses Handler's no-argument constructor, so it binds to the looper of the thread that creates
    * it.
    */
   public  DialogHandler2(MessageDialog2 parent , DialogInterface dialogInterface) {
      this.dialog = parent;
      this.dialogInterface = dialogInterface;
   }
   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
         case DialogInterface.BUTTON1:
         case DialogInterface.BUTTON2:
         case DialogInterface.BUTTON3:
            // A throwing button listener is only logged, so the checkbox save below and the queued
            // dismiss still run.
            try {
               ((DialogInterface.OnClickListener) msg.obj).onClick(dialogInterface, msg.what);
            }
            catch(Exception e) {
               e.printStackTrace();
            }
            break;
         case 1:
            ((DialogInterface) msg.obj).dismiss();
            break;
         case 99: // title icon clicked
            ((View.OnClickListener) msg.obj).onClick(dialog.iconView);
            break;
      }
      if (dialog.checkBox != null && !TextUtils.isEmpty((String) dialog.checkBox.getTag())) {
         dialog.settings.setBoolean((String) dialog.checkBox.getTag(), dialog.checkBox.isChecked());
      }
   }
}
