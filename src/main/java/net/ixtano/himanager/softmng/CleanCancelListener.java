/*
 * Cancelling the progress dialog calls CleanTask.stop, so the clean or move loop ends before its
 * next item.
 */
package net.ixtano.himanager.softmng;

import android.content.DialogInterface;

class CleanCancelListener implements DialogInterface.OnCancelListener {

    final CleanTask owner;

    CleanCancelListener(CleanTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.stop();
    }
}
