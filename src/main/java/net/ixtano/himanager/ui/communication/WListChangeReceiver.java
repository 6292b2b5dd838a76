/*
 * Receiver that ActIpWList registers for "action_wlist_change"; each such broadcast requeries the
 * activity's cursor so the list shows the current rows.
 */
package net.ixtano.himanager.ui.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WListChangeReceiver extends BroadcastReceiver {
    final ActIpWList activity;
    WListChangeReceiver(ActIpWList paramActIpWList) {
        activity = paramActIpWList;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action_wlist_change")) {
            activity.cursor.requery();
        }
    }
}
