/*
 * On click, replaces the fragment in content_frame with FmCleanerTrash, the same screen
 * SdcardTrashClickListener opens. The cast requires the task's activity to be a FragmentActivity.
 */
package net.ixtano.himanager.optimize;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.ui.cleaner.FmCleanerTrash;

class ExtSdcardTrashClickListener implements View.OnClickListener {
    final CheckScanTask task;

    ExtSdcardTrashClickListener(CheckScanTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View arg0) {
        AppUtils.replaceFragment((FragmentActivity) this.task.activity, R.id.content_frame,
                FmCleanerTrash.newInstance(this.task.activity),
                true);
    }
}
