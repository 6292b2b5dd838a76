/*
 * On the background Handler, replaces the APN table with the contents of backupFile in three
 * steps, parse, clear and insert, each with its own error handling.
 */
package net.ixtano.himanager.net;

import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.RootCheckHelper;
import net.ixtano.himanager.common.ToastUtils;

/**
 * 还原之前备份的apn数据
 */
class RestoreApnsTask implements Runnable {
    final ApnSettingManager manager;

    RestoreApnsTask(ApnSettingManager apnsettingmanager) {
        manager = apnsettingmanager;
    }

    @Override
    public void run() {
        manager.progressDialog.showMessage(manager.context.getString(R.string.begin2write_message));
        List apns;
        try {
            // The file is parsed before anything is deleted, so a backup that cannot be read
            // leaves the table untouched.
            apns = ApnXmlProcessor.readFromFile(manager.backupFile, null);
        } catch (Exception e) {
            LogUtil.error(this, "restore error", e);
            // Each failure path dismisses the dialog, passes the exception to RootCheckHelper,
            // shows a toast and returns, so the later steps never run.
            manager.progressDialog.requestDismiss();
            RootCheckHelper.handleException(e, manager.context);
            ToastUtils.showShortToast(manager.context, manager.context.getString(R.string.restore_error));
            return;
        }
        try {
            manager.apnStore.clearApnIds();
        } catch (Exception e) {
            LogUtil.error(this, "delete error", e);
            manager.progressDialog.requestDismiss();
            RootCheckHelper.handleException(e, manager.context);
            ToastUtils.showShortToast(manager.context, manager.context.getString(R.string.delete_wrong));
            return;
        }
        try {
            // If insertion fails here, the table has already been cleared. Every entry is inserted
            // with whatever current value it carries, not only the current ones.
            manager.apnStore.insertApnsRaw(apns);
        } catch (Exception e) {
            LogUtil.error(this, "restore error", e);
            manager.progressDialog.requestDismiss();
            RootCheckHelper.handleException(e, manager.context);
            ToastUtils.showShortToast(manager.context, manager.context.getString(R.string.restore_error));
            return;
        }
        ToastUtils.showShortToast(manager.context, manager.context.getString(R.string.restore_complete_message));
        manager.progressDialog.requestDismiss();
    }
}
