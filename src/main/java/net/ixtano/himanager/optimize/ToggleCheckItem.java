/*
 * Check item whose fix asks TaskAutoCleaner to clean processes, using the scan task's application
 * context. execute returns true in every case, so OptimizeTask marks the item OPTIMIZED after the
 * call.
 */
package net.ixtano.himanager.optimize;

import net.ixtano.himanager.autoclean.TaskAutoCleaner;

class ToggleCheckItem extends CheckItem {
    final CheckScanTask task;

    ToggleCheckItem(CheckScanTask task, CheckState state, String
            title, String summary) {
        super(state, title, summary);
        this.task = task;
    }

    @Override
    public boolean execute(ProgressCallback callback) {
        TaskAutoCleaner.getInstance(task.activity.getApplicationContext()).cleanProcesses(false);
        return true;
    }
}
