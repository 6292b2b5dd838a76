/*
 * Requeries the message intercept log fragment's cursor when a broadcast with action
 * action_msg_intercept_log_change arrives; other actions leave the list as it is.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MsgLogChangeReceiver extends BroadcastReceiver{
    final FmMsgLogs fragment;

    MsgLogChangeReceiver(FmMsgLogs fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action_msg_intercept_log_change")) {
            fragment.cursor.requery();
        }
    }
}
