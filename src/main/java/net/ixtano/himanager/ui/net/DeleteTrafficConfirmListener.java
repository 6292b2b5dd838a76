/*
 * Confirm handler for the DeleteTrafficCallback dialog. It writes a debug log line, then starts
 * the asynchronous APN restore on NetConnect's net manager.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import net.ixtano.common.util.LogUtil;

class DeleteTrafficConfirmListener implements DialogInterface.OnClickListener {

    final DeleteTrafficCallback owner;

    DeleteTrafficConfirmListener(DeleteTrafficCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.debug("TEST", "CLEARing.........");
        this.owner.owner.owner.netManager.restoreApnsAsync();
    }

}
