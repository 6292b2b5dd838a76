/*
 * On the dialog's button, starts a SystemAppMoveTask for the fragment and passes both captured
 * lists as execution arguments, first then second, so their order must match what the task
 * expects.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;

import java.util.List;

import net.ixtano.himanager.softmng.SystemAppMoveTask;

class ExecuteAppTaskListener implements DialogInterface.OnClickListener {
    private final List first;
    final FmAppList list;
    private final List second;

    ExecuteAppTaskListener(FmAppList list, List first, List second) {
        this.list = list;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SystemAppMoveTask(this.list).execute(this.first, this.second);
    }
}
