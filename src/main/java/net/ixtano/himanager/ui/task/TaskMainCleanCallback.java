/*
 * Passes clean progress from a CleanCallback into FmTaskMain's quickening view, progress button
 * and cleaner item. It marks loading as done when the run ends.
 */
package net.ixtano.himanager.ui.task;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.autoclean.CleanCallback;

class TaskMainCleanCallback implements CleanCallback {
    @Override
    public void onStart() {
        taskMain.quickeningView.setDoingTitle(new StringBuilder(String.valueOf(taskMain.getString(R.string.app_status_task_clean_running)))
                .append("...").toString());
    }

    @Override
    public void onFinished(Long byteSize) {
        // When services are not supported, servicesLoaded is set here as well, so both loaded
        // flags are true before refreshIfReady is called.
        if (!taskMain.servicesSupported) {
            taskMain.servicesLoaded = true;
        }
        taskMain.appsLoaded = true;
        taskMain.refreshIfReady();
    }

    @Override
    public void onItemCleaned(AppInfo item) {
        // A null item is ignored and leaves the counters unchanged.
        if (item != null) {
            taskMain.processCount++;
            taskMain.completedCount++;
            taskMain.quickeningView.appendLog(item.label);
            taskMain.progressButton.setProgress(taskMain.completedCount);
            // The remaining count is the number of items minus processCount, kept from going below
            // 0. With 10 items, 3 cleaned shows 7, and 12 cleaned shows 0.
            taskMain.cleanerItem.setDetail((new StringBuilder(String.valueOf(taskMain.getString(R.string.app_progress_task_clean))))
                    .append(items.size() - taskMain.processCount > 0 ? items.size() - taskMain.processCount : 0)
                    .toString());
        }
    }

    final FmTaskMain taskMain;
    private final ArrayList items;
    
    TaskMainCleanCallback(FmTaskMain taskmain1, ArrayList items) {
        taskMain = taskmain1;
        this.items = items;
    }
}
