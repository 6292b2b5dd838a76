/*
 * Stops a clean that is in progress. It sets the progress button back to NORMAL and cancels clean
 * tasks that are still pending or running, starting fresh scans in their place. It slides the info
 * view back in over the quickening view and shows the action button again.
 */
package net.ixtano.himanager.ui.task;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import net.ixtano.himanager.R;

class TaskMainResetClickListener implements View.OnClickListener {
    public void onClick(View v) {
        // Set first, so the next click on the action button starts a clean instead of finishing
        // the activity.
        taskMain.progressButton.setButtonState(ButtonState.NORMAL);
        // Only a task that is still pending or running is cancelled and replaced by a new scan. A
        // finished task is left alone.
        if (taskMain.cleanServicesTask != null
                && (taskMain.cleanServicesTask.getStatus() == AsyncTask.Status.RUNNING || taskMain.cleanServicesTask
                        .getStatus() == AsyncTask.Status.PENDING)) {
            taskMain.cleanServicesTask.cancel(true);
            taskMain.startScanServices();
        }
        if (taskMain.cleanAppsTask != null
                && (taskMain.cleanAppsTask.getStatus() == AsyncTask.Status.RUNNING || taskMain.cleanAppsTask
                        .getStatus() == AsyncTask.Status.PENDING)) {
            taskMain.cleanAppsTask.cancel(true);
            taskMain.startScanApps();
        }
        // 显示优化界面，取消优化，使按钮状态为ButtonState.NORMAL
        if (taskMain.quickeningView.isShown()) {
            // Runs only while the quickening view is shown. It slides that view out to the left as
            // the info view slides in from the right.
            Animation infoAnim = AnimationUtils.loadAnimation(taskMain,
                    R.anim.slide_in_right);
            taskMain.infoView.startAnimation(infoAnim);
            taskMain.infoView.setVisibility(View.VISIBLE);
            
            Animation quickeningAnim = AnimationUtils.loadAnimation(taskMain,
                    R.anim.slide_out_left);
            taskMain.quickeningView.startAnimation(quickeningAnim);
            taskMain.quickeningView.setVisibility(View.GONE);
        }
        taskMain.progressButton.showButton();
    }

    final FmTaskMain taskMain;

    TaskMainResetClickListener(FmTaskMain taskmain1) {
        taskMain = taskmain1;
    }
}
