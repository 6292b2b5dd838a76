/*
 * On click for the cleanable-process item, starts FmActTaskMain with the FocusItem extra set to 0.
 */
package net.ixtano.himanager.optimize;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.ui.task.FmActTaskMain;

class TaskClickListener implements View.OnClickListener {
    final CheckScanTask task;

    TaskClickListener(CheckScanTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(task.activity, FmActTaskMain.class);
        intent.putExtra("FocusItem", 0);
        task.activity.startActivity(intent);
    }
}
