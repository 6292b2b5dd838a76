/*
 * Dialog button handler that passes the update response's d field to UpdateHelper.downloadMarket
 * as the download path.
 */
package net.ixtano.common.util;

import android.content.DialogInterface;

class UpdateDirectClickListener implements DialogInterface.OnClickListener {

    final UpdateTask task;
    private final com.umeng.b.f response;

    UpdateDirectClickListener(UpdateTask task, com.umeng.b.f paramJumpMessage) {
        this.task = task;
        this.response = paramJumpMessage;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        task.helper.downloadMarket(response.d);
    }

}
