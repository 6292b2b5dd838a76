/*
 * OK handler for the main clean confirmation dialog. It reaches the main fragment through its
 * owning click listener and starts the selected clean tasks.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.DialogInterface;

class CleanConfirmListener implements
        DialogInterface.OnClickListener {
    final CleanClickListener owner;

    CleanConfirmListener(CleanClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.main.runSelectedCleanTasks();
    }
}
