/*
 * Dialog button handler that opens the package editor for the package whose detail dialog it
 * belongs to, reaching the flow screen through the parent listener.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import net.ixtano.himanager.net.FlowPackageInfo;

class TrafficDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final FlowPackageInfo item;

    final TrafficDetailClickListener parent;

    TrafficDeleteConfirmListener(TrafficDetailClickListener trafficDetailClickListener, FlowPackageInfo item) {
        this.parent = trafficDetailClickListener;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.flow.openPkgInfoEdit(item);
    }
}
