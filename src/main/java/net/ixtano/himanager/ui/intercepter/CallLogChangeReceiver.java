/*
 * Requeries the call intercept log fragment's cursor whenever a broadcast with action
 * action_call_intercept_log_change is received, and leaves the list alone for any other action.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CallLogChangeReceiver extends BroadcastReceiver {
    final FmCallLogs fragment;

    CallLogChangeReceiver(FmCallLogs fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action_call_intercept_log_change")) {
            fragment.cursor.requery();
        }
    }
}
