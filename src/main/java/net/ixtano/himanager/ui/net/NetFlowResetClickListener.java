/*
 * Click handler that opens the package editor on the flow screen without passing an existing
 * package.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

class NetFlowResetClickListener implements View.OnClickListener {
    final NetFlow flow;

    NetFlowResetClickListener(NetFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onClick(View v) {
        flow.openPkgInfoEdit(null);
    }
}
