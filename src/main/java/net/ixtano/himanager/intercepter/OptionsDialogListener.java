/*
 * Carries out the call log menu choice for one record: 0 dials, 1 opens messaging, 2 asks for
 * whitelist confirmation and logs the call, and 3 deletes the stored entry. Every choice, even an
 * unmatched index, ends with a log-change broadcast.
 */
package net.ixtano.himanager.intercepter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import net.ixtano.himanager.common.IntentHelper;

class OptionsDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    private final CallLogRecord record;
    final OptionsClickListener owner;

    OptionsDialogListener(OptionsClickListener optionsclicklistener, CallLogRecord calllogrecord)
    {
        super();
        owner = optionsclicklistener;
        record = calllogrecord;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        case 0: // '\0'
            owner.owner.context.startActivity(IntentHelper.makeCallIntent(record.phoneNumber));
            break;

        case 1: // '\001'
            owner.owner.context.startActivity(IntentHelper.makeSmsIntent(record.phoneNumber));
            break;

        case 2: // '\002'
            // BlockConfirmHandler shows the confirm dialog later on its thread, but insertCallLog
            // below runs at once, before the user answers.
            Message message = new Message();
            message.what = 1;
            message.obj = record.phoneNumber;
            owner.owner.handler.sendMessage(message);
            owner.owner.contactResolver.insertCallLog(record);
            break;

        case 3: // '\003'
            owner.owner.ruleStore.deleteCallLog(record.recordId);
            break;
        }
        // Sent after each choice, so receivers of this action learn of the change.
        Intent intent = new Intent("action_call_intercept_log_change");
        owner.owner.context.sendBroadcast(intent);
    }
}
