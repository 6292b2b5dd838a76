/*
 * Handles OK in the message report dialog. It checks the network first and then the entered
 * category, and only then marks the record as submitted and sends the report asynchronously. The
 * result goes to the adapter's ResultHandler.
 */
package net.ixtano.himanager.intercepter;

import android.content.DialogInterface;
import android.text.TextUtils;

import net.ixtano.common.util.HttpTools;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class EditConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    private final MessageLogRecord record;
    final EditClickListener owner;

    EditConfirmListener(EditClickListener editclicklistener, MessageLogRecord messagelogrecord)
    {
        super();
        owner = editclicklistener;
        record = messagelogrecord;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        boolean flag = HttpTools.isNetworkAvailable(owner.owner.context);
        if (!flag)
            ToastUtils.showShortToast(owner.owner.context, owner.owner.context.getString(R.string.toast_network_unavailable));
        else
        {
            String s = owner.dialog.getText();
            boolean flag1 = TextUtils.isEmpty(s);
            // Empty text leaves the record unchanged and sends nothing.
            if (flag1)
            {
                ToastUtils.showShortToast(owner.owner.context, owner.owner.context.getString(R.string.toast_category_empty));
            } else
            {
                // Flag 1 makes getView append the submitted tag until ResultHandler sets the flag
                // to 2 or 3.
                record.flag = 1;
                owner.owner.notifyDataSetChanged();
                // Stored before sending, so ResultHandler knows which record to update.
                owner.owner.pendingRecord = record;
                owner.owner.numberResolver.sendDenounceAsync(record.phoneNumber, record.content, record.timeMillis, s, owner.owner.resultHandler);
            }
        }
    }
}
