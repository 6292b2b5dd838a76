/*
 * Keeps a NetPkgInfoEdit screen in step with flow-adjust broadcasts sent through
 * LocalBroadcastManager. register() and unregister() attach and detach the receiver on the stored
 * context. Each received intent, whose contents are not read, reloads the active package info,
 * resets baseTraffic to its used amount and redraws the details.
 */
package net.ixtano.himanager.ui.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

class FlowAdjustReceiver extends BroadcastReceiver {

    IntentFilter filter;

    Context context;

    final NetPkgInfoEdit editor;

    public FlowAdjustReceiver(NetPkgInfoEdit owner, Context c) {
        this.editor = owner;
        this.context = c;
        this.filter = new IntentFilter("net.ixtano.hiamanger.action.FLOW_ADJUST");
    }

    final void register() {
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this, this.filter);
    }

    final void unregister() {
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.editor.pkgInfo = this.editor.flowStats.getActivePackageInfo();
        this.editor.baseTraffic = this.editor.pkgInfo.pkgUsed;
        this.editor.refreshDetails();
    }

}
