/*
 * Turns a "what == 1" message carrying a phone number into a confirmation dialog on the handler's
 * thread. Confirming hands the number to WhitelistClickListener, and cancelling does nothing.
 */
package net.ixtano.himanager.intercepter;

import android.os.Handler;
import android.os.Message;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class BlockConfirmHandler extends Handler
{

    final CallLogAdapter owner;

    BlockConfirmHandler(CallLogAdapter calllogadapter)
    {
        super();
        owner = calllogadapter;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        // OptionsDialogListener posts this code from its third menu item, with the phone number
        // string in obj.
        case 1: // '\001'
            String s = (String)message.obj;
            DialogHelper dialoghelper = new DialogHelper(owner.context);
            dialoghelper.showDialogWithListeners(owner.context.getString(R.string.dialog_title_prompt), owner.context.getString(R.string.block_add_whitelist_confirm), owner.context.getString(android.R.string.ok), new WhitelistClickListener(this, s), owner.context.getString(android.R.string.cancel), null);
            break;
        }
        // Every other message code goes only to the base handler.
        super.handleMessage(message);
    }
}
