/*
 * Applies the result of an async report to the adapter's pending record and redraws the list. An
 * obj equal to "1" counts as success and sets the call item's threadId and the message record's
 * flag to 2. Any other value sets them to 3. Each outcome shows its own toast.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class ResultHandler extends Handler
{

    final InterceptListAdapter owner;

    ResultHandler(InterceptListAdapter interceptlistadapter)
    {
        super();
        owner = interceptlistadapter;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1: // '\001'
            Context context;
            if (message.obj.equals("1"))
            {
                // Both fields are checked because each adapter fills only the one that matches its
                // mode.
                if (owner.pendingItem != null)
                    owner.pendingItem.threadId = 2;
                if (owner.pendingRecord != null)
                    owner.pendingRecord.flag = 2;
                ToastUtils.showShortToast(owner.context, owner.context.getString(R.string.toast_report_success));
            } else
            {
                if (owner.pendingItem != null)
                    owner.pendingItem.threadId = 3;
                if (owner.pendingRecord != null)
                    owner.pendingRecord.flag = 3;
                context = owner.context;
                ToastUtils.showShortToast(context, context.getString(R.string.report_failed));
            }
            owner.notifyDataSetChanged();
            break;
        }
        super.handleMessage(message);
    }
}
