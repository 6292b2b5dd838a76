/*
 * On the background Handler, writes all rows of the APN table to backupFile as XML from
 * ApnXmlProcessor, then reports the entry count in a toast.
 */
package net.ixtano.himanager.net;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class BackupApnsTask implements Runnable {
    final ApnSettingManager manager;

    BackupApnsTask(ApnSettingManager apnsettingmanager) {
        manager = apnsettingmanager;
    }

    @Override
    public void run() {
        FileOutputStream out = null;
        try {
            manager.progressDialog.showMessage(manager.context.getString(R.string.backup_generating));
            List apns = manager.apnStore.getAllApns();

            if (apns == null || apns.size() < 1) {
                ToastUtils.showShortToast(manager.context, manager.context.getString(R.string.error_no_apn_for_backup));
                // Dismissed here because the return skips the dismiss at the end; the finally
                // block still runs, with out still null.
                manager.progressDialog.requestDismiss();
                return;
            }
            String xml = ApnXmlProcessor.toXml(apns);
            manager.progressDialog.showMessage(manager.context.getString(R.string.backuping_apnlist_to));
            // Overwrites any earlier backup; getBytes uses the platform default charset.
            out = new FileOutputStream(manager.backupFile);
            out.write(xml.getBytes());
            ToastUtils.showShortToast(manager.context, MessageFormat.format(manager.context.getString(R.string.backup_complete_template), apns.size()));
        } catch (Exception e) {
            LogUtil.error(this, manager.context.getString(R.string.backup_failed) + "："
                            + manager.backupFile, e);
            ToastUtils.showShortToast(manager.context, manager.context.getString(R.string.backup_failed));
        } finally {
            // Errors from close are swallowed; the dialog is dismissed after this on every path
            // that reaches the end.
            if (out != null)
                try {
                    out.close();
                } catch (IOException e1) {
                }
        }

        manager.progressDialog.requestDismiss();
    }
}
