/*
 * On click, starts the ActMainIntercept activity from the scan task's activity, for the
 * interception item.
 */
package net.ixtano.himanager.optimize;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.ui.intercepter.ActMainIntercept;

class InterceptClickListener implements View.OnClickListener {
    final CheckScanTask task;

    InterceptClickListener(CheckScanTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(this.task.activity, ActMainIntercept.class);
        this.task.activity.startActivity(intent);
    }
}
