/*
 * Dialog button handler that passes its UpdateInfo to the helper's handleUpdate, which either
 * launches the market or downloads the APK and watches for its installation.
 */
package net.ixtano.common.util;

import android.content.DialogInterface;

class UpdateNowClickListener implements DialogInterface.OnClickListener {
    final UpdateTask task;
    private final UpdateInfo info;

    UpdateNowClickListener(UpdateTask task, UpdateInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.helper.handleUpdate(info);
    }
}
