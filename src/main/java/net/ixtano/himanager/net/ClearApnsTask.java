/*
 * On the background Handler, deletes every APN row and the stored APN_ID_ preferences, reporting
 * success or failure by toast.
 */
package net.ixtano.himanager.net;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.RootCheckHelper;
import net.ixtano.himanager.common.ToastUtils;

/**
 * 清除当前设置
 */
class ClearApnsTask implements Runnable {
    final ApnSettingManager manager;

    ClearApnsTask(ApnSettingManager apnsettingmanager) {
        manager = apnsettingmanager;
    }

    @Override
    public void run() {
        manager.progressDialog.showMessage(manager.context.getString(R.string.begin2write_message));
        try {
            manager.apnStore.clearApnIds();
            ToastUtils.showShortToast(manager.context, manager.context.getString(R.string.alert_clear_success));
        } catch (Exception e) {
            // A failure goes to RootCheckHelper and also gets its own toast; the dialog is
            // dismissed either way.
            RootCheckHelper.handleException(e, manager.context);
            ToastUtils.showShortToast(manager.context, manager.context.getString(R.string.alert_clear_failed));
        }
        manager.progressDialog.requestDismiss();
    }
}
