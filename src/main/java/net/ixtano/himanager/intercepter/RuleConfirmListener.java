/*
 * Handles OK in the call report dialog. A missing network or an empty category only shows a toast.
 * Otherwise the call item is marked submitted, kept as the adapter's pending item and reported
 * asynchronously.
 */
package net.ixtano.himanager.intercepter;

import android.content.DialogInterface;
import android.text.TextUtils;

import net.ixtano.common.util.HttpTools;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class RuleConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    private final CallLogRecord item;
    final RuleClickListener owner;

    RuleConfirmListener(RuleClickListener ruleclicklistener, CallLogRecord calllogrecord)
    {
        super();
        owner = ruleclicklistener;
        item = calllogrecord;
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
            if (flag1)
            {
                ToastUtils.showShortToast(owner.owner.context, owner.owner.context.getString(R.string.toast_category_empty));
            } else
            {
                // threadId 1 shows the submitted tag until ResultHandler writes 2 or 3.
                item.threadId = 1;
                owner.owner.notifyDataSetChanged();
                owner.owner.pendingItem = item;
                // Calls carry no text, so an empty string goes where message reports send the
                // content. The result arrives at ResultHandler.
                owner.owner.numberResolver.sendDenounceAsync(item.phoneNumber, "", item.timeMillis, s, owner.owner.resultHandler);
            }
        }
    }
}
