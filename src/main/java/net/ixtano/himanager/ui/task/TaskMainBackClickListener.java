/*
 * The progress button acts on its state. In the BACK state a click closes FmTaskMain, and in any
 * other state it starts cleaning the selected apps and services.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class TaskMainBackClickListener implements View.OnClickListener {
    public void onClick(View v) {
        if (taskMain.progressButton.getButtonState() == ButtonState.BACK) {
            taskMain.finish();
        } else {
            taskMain.checkAndStartClean(taskMain.selectedApps, taskMain.selectedServices);
        }
    }

    final FmTaskMain taskMain;

    TaskMainBackClickListener(FmTaskMain main) {
        taskMain = main;
    }
}
