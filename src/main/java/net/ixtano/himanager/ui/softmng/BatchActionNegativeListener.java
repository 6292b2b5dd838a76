/*
 * Dialog handler that starts an AppVerifyTask on the fragment with the three captured lists and a
 * final argument of false; BatchActionPositiveListener is the same except that it passes true.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.softmng.AppVerifyTask;

class BatchActionNegativeListener implements DialogInterface.OnClickListener {
    private final ArrayList first;
    final FmAppList list;
    private final List second;
    private final List third;

    BatchActionNegativeListener(FmAppList list, ArrayList first, List second, List third) {
        this.list = list;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The lists are kept by reference, so items added to them after the dialog was built are
        // seen by the task.
        new AppVerifyTask(this.list, this.first, this.second, this.third, false).execute();
    }
}
