/*
 * Runs on the background Handler to write a prepared APN list. It may first clear the table, then
 * inserts either only the current entries or all of them, reporting each step on the progress
 * dialog.
 */
package net.ixtano.himanager.net;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.RootCheckHelper;
import net.ixtano.himanager.common.ToastUtils;

class ApplyApnsTask implements Runnable {
    final ApnSettingManager manager;
    private final boolean clearFirst;
    private final boolean byType;
    private final List apns;

    /**
     * flag becomes clearFirst and flag1 becomes byType, matching the argument order of applyApns.
     */
    ApplyApnsTask(ApnSettingManager apnsettingmanager, boolean flag, boolean flag1, List list) {
        manager = apnsettingmanager;
        clearFirst = flag;
        byType = flag1;
        apns = list;
    }

    @Override
    public void run() {
        try {
            manager.progressDialog.showMessage(manager.context.getString(R.string.begin2write_message));

            if (clearFirst) {
                manager.apnStore.clearApnIds();
            }

            manager.progressDialog.showMessage(manager.context.getString(R.string.begin2write_apn));
            // 写入
            if (byType) {
                manager.apnStore.insertApns(apns);
            } else {
                manager.apnStore.insertApnsRaw(apns);
            }
            ToastUtils.showShortToast(manager.context, manager.context.getString(R.string.apply_ok));

        } catch (Exception e) {
            // Any exception skips the success toast and goes to RootCheckHelper; the dialog is
            // dismissed on both paths.
            RootCheckHelper.handleException(e, manager.context);
        }
        manager.progressDialog.requestDismiss();
    }
}
