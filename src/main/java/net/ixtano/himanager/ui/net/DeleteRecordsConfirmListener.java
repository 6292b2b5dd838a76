/*
 * Confirm handler for the DeleteRecordsCallback dialog; it reaches NetConnect through the two
 * owner links and starts the asynchronous APN backup.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

class DeleteRecordsConfirmListener implements DialogInterface.OnClickListener {

    final DeleteRecordsCallback owner;

    DeleteRecordsConfirmListener(DeleteRecordsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.owner.netManager.backupApnsAsync();
    }

}
