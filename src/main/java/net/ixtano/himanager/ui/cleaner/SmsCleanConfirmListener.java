/*
 * On confirmation, collects the currently checked messages and starts a new SmsDeleteTask, stored
 * in the fragment's deleteTask.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.DialogInterface;

class SmsCleanConfirmListener implements
        DialogInterface.OnClickListener {
    final SmsCleanClickListener owner;

    SmsCleanConfirmListener(SmsCleanClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // A new task is made each time, because an AsyncTask instance can run only once.
        owner.fragment.deleteTask = new SmsDeleteTask(owner.fragment,
                owner.fragment.messageAdapter.getCheckedItems());
        owner.fragment.deleteTask.execute();
    }
}
