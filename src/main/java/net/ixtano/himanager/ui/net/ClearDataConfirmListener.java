/*
 * Confirm handler for the ClearDataCallback dialog; it reaches NetConnect through its owner and
 * has the net manager select APNs without passing an operator value.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

class ClearDataConfirmListener implements DialogInterface.OnClickListener {

    final ClearDataCallback owner;

    ClearDataConfirmListener(ClearDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Null takes the operator of the SIM card.
        this.owner.owner.netManager.selectApnDialog(null);
    }

}
