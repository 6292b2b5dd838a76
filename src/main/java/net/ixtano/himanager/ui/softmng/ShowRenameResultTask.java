/*
 * Finishes a RenameApkTask run: it dismisses the progress dialog and refreshes the adapter so
 * renamed paths show, and if any labels were collected it shows them in one message joined by line
 * breaks, so two names give "【A】\n【B】" inside the fm_overdue_apk text.
 */
package net.ixtano.himanager.ui.softmng;

import android.text.TextUtils;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class ShowRenameResultTask implements Runnable {
    private final HiManagerApplication application;
    private final List names;
    final RenameApkTask task;

    ShowRenameResultTask(RenameApkTask task, List names, HiManagerApplication application) {
        this.task = task;
        this.names = names;
        this.application = application;
    }

    @Override
    public void run() {
        this.task.cleaner.progressDialog.dismiss();
        this.task.cleaner.fileAdapter.notifyDataSetChanged();
        if (!this.names.isEmpty()) {
            new DialogHelper(this.task.cleaner).showMessage(this.task.cleaner.getTitle().toString(), this.application.getString(R.string.fm_overdue_apk, TextUtils.join("\n", this.names)));
        }
    }
}
