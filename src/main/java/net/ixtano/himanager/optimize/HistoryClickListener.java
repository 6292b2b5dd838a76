/*
 * On click, starts FmCleanerHistory as an activity from the scan task's activity, for the history
 * item.
 */
package net.ixtano.himanager.optimize;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.ui.cleaner.FmCleanerHistory;

class HistoryClickListener implements View.OnClickListener {
    final CheckScanTask task;

    HistoryClickListener(CheckScanTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(this.task.activity, FmCleanerHistory.class);
        this.task.activity.startActivity(intent);
    }
}
