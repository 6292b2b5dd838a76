/*
 * Confirms adding a number to the whitelist. It builds a NumberRecord that uses the number as both
 * phone number and name, passes it to InterceptListManager, then broadcasts action_wlist_change.
 * The pressed button index is not checked.
 */
package net.ixtano.himanager.intercepter;

import android.content.DialogInterface;
import android.content.Intent;

class WhitelistClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private final String number;
    final BlockConfirmHandler owner;

    WhitelistClickListener(BlockConfirmHandler blockconfirmhandler, String s)
    {
        super();
        owner = blockconfirmhandler;
        number = s;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        NumberRecord numberrecord = new NumberRecord();
        numberrecord.phoneNumber = number;
        numberrecord.name = number;
        new InterceptListManager(owner.owner.context).getWhitelistMessage(numberrecord);
        Intent intent = new Intent("action_wlist_change");
        owner.owner.context.sendBroadcast(intent);
    }
}
