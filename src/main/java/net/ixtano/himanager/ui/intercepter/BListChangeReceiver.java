/*
 * Requeries the blacklist fragment's cursor when a broadcast with action action_blist_change
 * arrives; any other action leaves the list untouched.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BListChangeReceiver extends BroadcastReceiver {
    final FmBList fragment;

    BListChangeReceiver(FmBList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action_blist_change")) {
            fragment.cursor.requery();
        }
    }
}
