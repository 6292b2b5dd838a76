/*
 * Implemented by the activity passed to UpdateHelper, which casts it on construction. UpdateTask
 * calls showUpdateDialog from a background HandlerThread.
 */
package net.ixtano.common.util;

import android.content.DialogInterface;

public interface UpdateHelperCallBack {
    void showUpdateDialog(boolean show,
                          String title, String content,
                          String positiveText, DialogInterface.OnClickListener onClickListener,
                          String negativeText, DialogInterface.OnClickListener onClickListener2);

    void showResult(int updateStatus, com.umeng.b.f updateResponse,
                    String message);

    void showProgress(String update_dialog_title);
}
