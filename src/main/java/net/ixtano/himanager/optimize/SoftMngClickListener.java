/*
 * On click for the internal storage item, starts FmSoftMng as an activity from the scan task's
 * activity.
 */
package net.ixtano.himanager.optimize;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.ui.softmng.FmSoftMng;

class SoftMngClickListener implements View.OnClickListener {
    final CheckScanTask task;

    SoftMngClickListener(CheckScanTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View arg0) {
        task.activity.startActivity(new Intent(this.task.activity, FmSoftMng.class));
    }
}
