/*
 * Drives APN changes from the UI. It loads candidate APN entries through ApnHelper, marks which
 * ones are current, and hands the database work to ApnStore through Runnable tasks. applyApns,
 * clearApnsAsync, backupApnsAsync and restoreApnsAsync each show progressDialog and then post a
 * task to one static background Handler, and the tasks dismiss the dialog when they finish.
 * selectApnDialog may instead show a choice dialog whose listeners mark the shared list and call
 * applyApns later. The tasks read the package-private fields apnStore, progressDialog, context and
 * backupFile directly.
 */
package net.ixtano.himanager.net;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.dialog.MessageDialog;

public class ApnSettingManager {
    private AppUtils statusNotifier;
    /**
     * PrepaidApnListener marks with index 0 and PostpaidApnListener with index 1. selectApnDialog
     * offers that choice only when each keyword appears in some entry's name.
     */
    public static String[] CARD_TYPES = new String[] {"Prepaid", "Postpaid"};

    String backupFile;
    private String backupDir;

    ApnStore apnStore;
    MessageDialog progressDialog; // 进度提示

    Context context;

    public ApnSettingManager(Context context) {
        this.context = context;
        apnStore = new ApnStore(context);
        // Only the path is built here; backupApnsAsync creates the directory just before each
        // backup.
        backupDir = Environment.getExternalStorageDirectory() + "/Nimbus_Net/HiManager";
        backupFile = backupDir + "/apn_backup_list.xml";
        statusNotifier = new AppUtils(context);
        progressDialog = new MessageDialog(context);
    }

    /**
     * Sets current to 1 on each entry whose name contains the keyword and to 0 on all others, in
     * place, so a later applyApns with byType writes just the matches. For example, "2G" on names
     * "A 2G" and "A 3G" gives 1 and 0. A null or empty list is left alone.
     */
    void markMatchingApns(List apns, String apnNameKeyword) {
        if (apns != null && apns.size() > 0) {
            for (Iterator i = apns.iterator(); i.hasNext();) {
                ApnEntry apn = (ApnEntry) i.next();
                if (apn.name.contains(apnNameKeyword)) {
                    apn.current = 1;
                } else {
                    apn.current = 0;
                }
            }
        }
    }

    /**
     * 将一个列表 apns 中的条目加为APN，在异步线程中执行
     *
     * @param apns
     *            需要写入APN数据库的内容列表
     * @param clearFirst
     *            是否先清除APN
     * @param byType
     *            是否只写入被标记为当前的apn
     */
    final void applyApns(final List apns, final boolean clearFirst, final boolean byType) {
        // Shown on the caller's thread before posting; ApplyApnsTask dismisses it after its last
        // step, whether that step succeeded or not.
        progressDialog.requestShow();
        handler().post(new ApplyApnsTask(this, clearFirst, byType, apns));
    }

    /**
     * 判断 apns 列表中是否对 requiredApns 的每一项都有名称包含它的apn
     */
    public static boolean containsAllTypes(List apns, String[] requiredApns) {
        boolean containsAll = false;

        // A null or empty list or requirement array gives false. Otherwise the method returns
        // false at the first keyword that no entry name contains, for example "Postpaid" when the
        // names are only "X Prepaid" and "Y Prepaid".
        if (apns != null && apns.size() > 0 && requiredApns != null && requiredApns.length > 0) {
            for (String eachRq : requiredApns) {
                boolean isContain = false;
                for (Iterator i = apns.iterator(); i.hasNext();) {
                    ApnEntry apn = (ApnEntry) i.next();
                    if (apn.name.contains(eachRq)) {
                        isContain = true;
                    }
                }
                if (!isContain) {
                    return false;
                }
            }
            containsAll = true;
        }
        return containsAll;
    }

    /**
     * One Handler shared by every instance; since it has a single looper thread, posted tasks run
     * one after another in posting order.
     */
    private static Handler slowHandler;

    /**
     * 获取专用 handler ， 传入的 runnable 将在子线程内执行
     */
    private static Handler handler() {
        // Builds a new HandlerThread on first use and again whenever the previous thread has died,
        // so a post never lands on a dead looper.
        if (slowHandler == null || slowHandler.getLooper() == null
                || slowHandler.getLooper().getThread() == null || !slowHandler.getLooper().getThread().isAlive()) {
            final HandlerThread t = new HandlerThread("Slow Handler For ApnSettingManager");
            t.start();
            slowHandler = new Handler(t.getLooper());
        }
        return slowHandler;
    }

    public void autoSelectApns() {
        // Only entries whose code is in this set of eight codes are loaded from the XML.
        Set validMccMncs = new HashSet();
        validMccMncs.add("46000");
        validMccMncs.add("46002");
        validMccMncs.add("46003");
        validMccMncs.add("46007");
        validMccMncs.add("46001");
        validMccMncs.add("46099");
        validMccMncs.add("46012");
        validMccMncs.add("46013");

        List apns = ApnHelper.loadApnsFromXml(context, validMccMncs);
        String simOperator = ApnHelper.getSimOperator3(context);
        Log.e("TAG", "simOperator:" + simOperator);

        // 按 SIM 运营商标记当前apn，并移除名称含 2G 的apn
        for (Iterator iterator = apns.iterator(); iterator.hasNext();) {
            ApnEntry apn = (ApnEntry) iterator.next();
            // With a null SIM operator every entry is marked 0. Otherwise an entry is marked 1
            // only when its numeric equals the operator, e.g. operator "46001" and numeric
            // "46001".
            if (simOperator == null || !simOperator.equals(apn.numeric)) {
                apn.current = 0; // 标记为未选中
            } else {
                apn.current = 1; // 标记为被选中
            }
            if (apn.name.contains("2G")) {
                iterator.remove();
            }
        }

        // Clears the table first, then writes every remaining entry, marked or not, together with
        // its current value.
        applyApns(apns, true, false);
    }

    public void selectApnDialog(String mccmnc) {
    		final DialogHelper dh = new DialogHelper(context);
        final String simOperator = ApnHelper.getSimOperator3(context);

        // An explicit mccmnc overrides the SIM's operator; a null or blank result ends with a
        // toast before anything is loaded.
        String op = simOperator;
        if (mccmnc != null) {
            op = mccmnc;
        }

        if (op == null || op.trim().equals("")) {
            ToastUtils.showShortToast(context, context.getString(R.string.can_not_get_mcc_mnc));
            return;
        }

        List apns = ApnHelper.loadApns(context, op);
        if (apns == null || apns.size() < 1) {
            ToastUtils.showShortToast(context, context.getString(R.string.can_not_get_apn_by_mcc_mnc) + op);
            return;
        }

        // Each entry's name goes through ApnHelper.setApnNameParts with the SIM operator, but only
        // when the caller passed mccmnc.
        if (mccmnc != null) {
            for (Iterator i = apns.iterator(); i.hasNext();) {
                ApnEntry e = (ApnEntry) i.next();
                ApnHelper.setApnNameParts(simOperator, e);
            }
        }
        final List apns2Tunighua = apns;

        LogUtil.debug("TAG", "pre:" + apns2Tunighua.toString());
        // 中国联通,区分 2G 和 3G
        if (op.equals("46001")) {
            // Both listeners of a dialog share the same list, and nothing is written until a
            // button is clicked.
            dh.showDialogWithListeners(context.getString(R.string._46001_apn_list_dialog_title),
                    context.getString(R.string._46001_apn_list_dialog_item), "2G", new PreferredApn2GListener(this, apns2Tunighua), "3G",
                    new PreferredApn3GListener(this, apns2Tunighua));
        } else if (containsAllTypes(apns2Tunighua, CARD_TYPES)) { // 含有多种类型的APN
            dh.showDialogWithListeners(null,
                    context.getString(R.string.apn_list_contains_hybrid_cards), context.getString(R.string.apn_type_prepaid),
                    new PrepaidApnListener(this, apns2Tunighua), context.getString(R.string.apn_type_postpaid), new PostpaidApnListener(this,
                            apns2Tunighua));
        } else {
            // No choice to offer: clear the table and write only the entries already marked
            // current.
            applyApns(apns2Tunighua, true, true);
        }
    }

    public void clearApnsAsync() {
        progressDialog.requestShow();
        handler().post(new ClearApnsTask(this));
    }

    public void backupApnsAsync() {
        // The directory is made on the calling thread so that a failure is reported before the
        // dialog appears.
        boolean dirCreated = CommonUtils.makeDirectories(backupDir);
        if (!dirCreated) {
            ToastUtils.showShortToast(context, context.getString(R.string.can_not_create_backup_dir) + backupDir);
            return;
        }
        progressDialog.requestShow();
        handler().post(new BackupApnsTask(this));
    }

    public void restoreApnsAsync() {
        // A missing backup file is reported at once and no task is posted.
        File f = new File(backupFile);
        if (!f.exists()) {
            ToastUtils.showShortToast(context, context.getString(R.string.restore_error_backup_not_found));
            return;
        }
        progressDialog.requestShow();
        handler().post(new RestoreApnsTask(this));
    }

}
