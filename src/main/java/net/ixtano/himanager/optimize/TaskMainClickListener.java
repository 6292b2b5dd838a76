/*
 * Opens the FmActTaskMain activity from the owning task's activity when clicked, adding the
 * integer extra FocusItem with value 1 to the intent.
 */
package net.ixtano.himanager.optimize;

import android.content.Intent;
import android.view.View;

import net.ixtano.himanager.ui.task.FmActTaskMain;

/**
 * 
 * @ClassName: TaskMainClickListener
 * @Description: 任务管理 快捷点击事件
 */
class TaskMainClickListener implements android.view.View.OnClickListener {
    final CheckScanTask owner;

    TaskMainClickListener(CheckScanTask checkscantask) {
        owner = checkscantask;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity, FmActTaskMain.class);
        intent.putExtra("FocusItem", 1);
        owner.activity.startActivity(intent);
    }
    
}
