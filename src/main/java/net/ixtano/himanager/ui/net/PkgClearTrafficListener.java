/*
 * Dialog confirm handler that saves the auto-adjust frequency chosen in the operator dialog and
 * reschedules automatic adjustment.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import net.ixtano.himanager.net.FlowHelper;

class PkgClearTrafficListener implements DialogInterface.OnClickListener {
    final NetPkgInfoEdit edit;

    PkgClearTrafficListener(NetPkgInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The details refresh and rescheduling happen only when setAutoAdjustFlowFreq returns
        // true; otherwise nothing else changes.
        if (edit.trafficSettings.setAutoAdjustFlowFreq(edit.operatorDialog.getSelectedIndex())) {
            edit.refreshDetails();
            FlowHelper.scheduleAutoAdjust(edit.getApplicationContext());
        }
    }
}
