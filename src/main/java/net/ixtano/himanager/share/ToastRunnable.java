/*
 * Shows a short toast with the given message when run, so a toast can be posted to a handler as a
 * task.
 */
package net.ixtano.himanager.share;

import android.content.Context;

import net.ixtano.himanager.common.ToastUtils;

class ToastRunnable implements Runnable {
    private final Context context;
    private final String message;

    ToastRunnable(Context context, String msg) {
        this.context = context;
        this.message = msg;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(context, message);
    }
}
