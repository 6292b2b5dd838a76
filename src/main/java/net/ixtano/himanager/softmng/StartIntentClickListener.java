/*
 * Starts a stored intent from a stored context when the dialog button it is attached to is
 * clicked; which button was pressed is ignored.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class StartIntentClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final Intent intent;

    StartIntentClickListener(Context context, Intent intent)
    {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        context.startActivity(this.intent);
    }
}
