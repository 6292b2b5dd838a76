/*
 * Deletes, moves or merges the selected APK entries of a ScanResult2 in the background while a
 * progress dialog names the current item. mode chooses the path: 1 and 2 move entries into
 * targetDir, 3 deletes them, and 4 and 5 merge them into targetDir so that only the newest copy of
 * each package stays. Each dropped entry goes out through the result's iterator, which adds to
 * deletedCount, and the activity, acting as ScanListener, hears of it. Cancelling the dialog or
 * calling stop clears running, which every loop checks before each item.
 */
package net.ixtano.himanager.softmng;

import android.app.Activity;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.WakefulAsyncTask;
import net.ixtano.himanager.ui.dialog.MessageDialog;

/**
 * 清理操作任务类
 */

// 该类实现清理操作的后台异步执行
public class CleanTask extends WakefulAsyncTask {

    /**
     * Set by runTask and cleared by stop, onCancelled and onPostExecute.
     */
    private boolean running;

    // 记录目标文件夹位置,moveTo等操作时有用
    private File targetDir;

    // 进度提示框
    private MessageDialog progressDialog;
    private Activity activity;

    /**
     * Shared with the caller, whose items list shrinks as entries are dropped.
     */
    private ScanResult2 result;
    private ScanListener listener;

    // 当前所执行的清理类型
    private int mode;

    private HiManagerApplication app;

    /**
     * Sent to onOperationFinished; it stays "" when no path sets it, e.g. a move that dropped
     * nothing.
     */
    String message = "";

    /**
     * The activity must implement ScanListener, or else the ClassCastException is printed and
     * rethrown; its application context must be a HiManagerApplication.
     */
    public CleanTask(Activity activity, ScanResult2 result, File targetDir, int mode) {
        super(activity);
        try {
            listener = (ScanListener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw e;
        }
        this.activity = activity;
        this.result = result;
        this.targetDir = targetDir;
        this.mode = mode;
        this.progressDialog = new MessageDialog(activity);
        app = (HiManagerApplication) activity.getApplicationContext();
    }

    // 清理选中的条目的具体实现
    private int cleanItems(List items) {
        // If stopped midway, this returns the count so far and leaves message unset.
        for (Iterator it = items.iterator(); it.hasNext();) {
            if (!running) {
                return result.deletedCount;
            }

            AppEntry item = (AppEntry) it.next();
            deleteItem(item, it, result);
            // Reported for every item, including unselected ones and failed deletes.
            publishProgress(0, activity.getString(R.string.ml_app_cleaning) + item.getLabel());
        }
        // deletedCount and deletedSize cover everything removed since the result was last reset,
        // e.g. 3 files of 500,000 bytes each give 3 and the formatted size of 1,500,000 bytes.
        message = activity.getString(R.string.ml_cleanup_removed, result.deletedCount,
                FormatUtils.formatSizeDecimal(result.deletedSize));

        return result.deletedCount;
    }

    /**
     * 移动或智能合并指定类型的文件
     * 
     * @param items 需要移动的类型的列表
     * @param dstDir 目标路径
     * @param combine 是否智能合并
     */
    private int moveToFolder(List items, File dstDir, boolean combine) {
        if (items == null || items.isEmpty()) {
            return result.deletedCount;
        }

        // Matching is by substring, so an item anywhere under targetDir counts as already there.
        final String targetDirPath = dstDir.getPath();
        Iterator i = items.iterator();
        while (i.hasNext()) {
            // Stopping sets the moved message with the count so far.
            if (!running) {
                message = activity.getString(R.string.ml_cleanup_moved, result.deletedCount);
                return result.deletedCount;
            }
            final AppEntry item = (AppEntry) i.next();

            StringBuilder m = new StringBuilder();
            m.append(activity.getString(R.string.ml_cleanup_title_1)).append(":")
                    .append(item.getLabel());

            publishProgress(0, m.toString(), true, false);
            if (item.apkFile != null && item.apkFile.getPath().contains(targetDirPath)) {
                LogUtil.warn(this, "移动到自己所在的目录无意义，跳过:" + item.apkFile);
                // The entry is dropped from the list with its file untouched, yet removeItem still
                // counts it in deletedCount and deletedSize.
                result.removeItem(item, i);
            } else if (item.selected) {
                // 获取该文件夹下所有相应的apk文件,用于判断是否需要覆盖
                List orgTrashList = TrashFileUtils.listTrashFilesByPackage(activity, dstDir,
                        item.packageName);
                // 记录版本最高的apk
                Map<String, AppEntry> topVerBean = new HashMap<String, AppEntry>();
                // Existing copies of the package in dstDir decide the action; with none, the item
                // is copied and its source is deleted.
                if (null != orgTrashList && orgTrashList.size() > 0) {
                    for (Iterator it = orgTrashList.iterator(); it.hasNext();) {
                        final AppEntry bean = (AppEntry) it.next();

                        // 为避免直接覆盖降级安装的情形，
                        // 仅版本号大于原文件时才覆盖
                        if (combine) {
                            // topVerBean keeps the newest copy seen so far for each package. A
                            // higher versionCode wins, and on equal codes the later modification
                            // time wins, e.g. code 12 beats 11, and of two code-12 files the newer
                            // one stays.
                            if (null != topVerBean && topVerBean.size() > 0
                                    && topVerBean.containsKey(bean.packageName)) {
                                final AppEntry topBean = topVerBean.get(bean.packageName);

                                // bean版本更高或日期更新时替换topVerBean
                                if (bean.getVersionCode() > topBean.getVersionCode()
                                        || (bean.getVersionCode() == topBean.getVersionCode() && bean
                                                .getLastModified() > topBean.getLastModified())) {
                                    // topVerBean是个Map,bean为AppEntry
                                    topVerBean.put(bean.packageName, bean);
                                    LogUtil.debug(this, "moveToFolder->存在,目标文件比topVerBean大"
                                            + bean.packageName + bean.getVersionCode());
                                }
                            } else { // 第一次获取topVerBean
                                topVerBean.put(bean.packageName, bean);
                                LogUtil.debug(this, "moveToFolder->不存在,第一次加入topVerBean"
                                        + bean.packageName + bean.getVersionCode());
                            }

                            // If the item is newer than that copy, the copy's file is deleted, the
                            // item is moved in and it becomes the newest; otherwise only the
                            // item's source file is deleted.
                            final AppEntry topBean = topVerBean.get(bean.packageName);
                            if (topBean.getVersionCode() < item.getVersionCode()
                                    || (topBean.getVersionCode() == item.getVersionCode() && topBean
                                            .getLastModified() < item.getLastModified())) {
                                LogUtil.debug(this, "moveToFolder->比较，目标文件比操作文件小"
                                        + item.getLabel() + "versionCode" + item.getVersionCode()
                                        + "date:" + item.getLastModified());

                                if (null != topBean.apkFile) {
                                    // 删除目标文件
                                    if (topBean.apkFile.delete()) {
                                        LogUtil.debug(this, "moveToFolder->删除目标文件"
                                                + topBean.getLabel() + "topVerBean versionCode"
                                                + topBean.getVersionCode() + "topVerBean date:"
                                                + topBean.getLastModified());
                                    }
                                }

                                // The source is deleted only after a successful copy, and the
                                // entry leaves the result only if that delete works, so a failed
                                // copy leaves the file in place and listed.
                                if (null != item.apkFile
                                        && StorageManager
                                                .copyFiles(new File[] {
                                                    item.apkFile
                                                }, targetDirPath)) {
                                    if (item.apkFile.delete()) {
                                        publishProgress(0, m.toString(), true, true);
                                        topVerBean.put(item.packageName, item);
                                        result.removeItem(item, i);
                                        listener.onItemRemoved(item);
                                        LogUtil.debug(this, "moveToFolder->移动文件成功"
                                                + item.getLabel() + "bean versionCode"
                                                + item.getVersionCode() + "bean date:"
                                                + item.getLastModified());
                                    }
                                }
                            } else {
                                // Among the move paths, only this one also records the entry in
                                // the application's clean list.
                                if (null != item.apkFile) {
                                    if (item.apkFile.delete()) {
                                        result.removeItem(item, i);
                                        listener.onItemRemoved(item);
                                        app.addCleanItem("clean_type_files", item);
                                        LogUtil.debug(this, "moveToFolder->"
                                                + "目标文件比操作文件大，删除操作文件即可" + item.getLabel());
                                    }
                                }
                            }
                        } else {
                            // 目标路径已有相同文件时直接删除原文件
                            if (bean.getVersionCode() == item.getVersionCode()
                                    && bean.getLastModified() == item.getLastModified()
                                    && bean.apkFile.getName().equals(item.apkFile.getName())) {
                                // Identical means equal version code, modification time and file
                                // name; the source is then just deleted, and continue skips the
                                // copy.
                                if (item.apkFile.delete()) {
                                    result.removeItem(item, i);
                                    listener.onItemRemoved(item);
                                    publishProgress(0, m.toString(), true, true);
                                }

                                continue;
                            }

                            // 复制文件到目标路径
                            if (StorageManager.copyFiles(new File[] {
                                item.apkFile
                            }, targetDirPath)) {
                                // 复制成功则删除原文件
                                if (item.apkFile.delete()) {
                                    // Reached for each existing copy that isn't identical, once
                                    // the copy and the source delete both succeed.
                                    result.removeItem(item, i);
                                    listener.onItemRemoved(item);
                                    publishProgress(0, m.toString(), true, true);
                                }
                            }
                        }
                    }
                } else {
                    // 复制文件到目标路径
                    if (StorageManager.copyFiles(new File[] {
                        item.apkFile
                    }, targetDirPath)) {
                        // 复制成功则删除原文件
                        if (item.apkFile.delete()) {
                            result.removeItem(item, i);
                            listener.onItemRemoved(item);
                            publishProgress(0, m.toString(), true, true);
                        }
                    }
                }

            } else if (combine) {
                deleteItem(item, i, result);
            }
        }

        // Otherwise message keeps any earlier value.
        if (result.deletedCount > 0) {
            message = activity.getString(R.string.ml_cleanup_moved, result.deletedCount);
        }

        return result.deletedCount;
    }

    // 删除指定文件
    private boolean deleteItem(AppEntry item, Iterator it, ScanResult2 result) {
        // Returns false only when a selected item has no file or its delete fails; null or
        // unselected items give true and nothing changes. On success the entry leaves the result
        // through the iterator, onItemDeleted is called and the application records it.
        boolean sucess = true;
        if (null != item && item.selected) {
            if (null == item.apkFile || !item.apkFile.delete()) {
                sucess = false;
            } else {
                result.removeItem(item, it);
                listener.onItemDeleted(item);
                app.addCleanItem("clean_type_files", item);
            }
        }
        return sucess;
    }

    @Override
    protected Object runInBackground(Object... params) {
        return runTask(params);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Always returns 0; results reach the UI through message and the listener. Other modes do
     * nothing.
     */
    protected Integer runTask(Object... params) {
        running = true;
        switch (mode) {
            // Modes 1 and 2 share the plain move.
            case 1:
            case 2:
                // 移动到目录
                moveToFolder(result.items, targetDir, false);
                break;

            case 3:
                // 删除
                cleanItems(result.items);
                break;
            case 4:
                LogUtil.debug(this, "合并到目录");
                int combineCount = moveToFolder(result.items, targetDir, true);
                // Replaces the message that moveToFolder set, using its returned deletedCount,
                // e.g. 7 dropped entries give 7; mode 5 does the same.
                message = activity.getString(R.string.ml_sign_trash_combined, combineCount);
                break;
            case 5:
                LogUtil.debug(this, "OPER_SMART_COMBINE_TRASH: size" + result.items.size());

                int smartCombineCount = moveToFolder(result.items, targetDir, true);
                message = activity.getString(R.string.ml_sign_trash_combined, smartCombineCount);
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Only clears the flag; the item in progress still finishes.
     */
    public void stop() {
        running = false;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        running = false;
    }

    // 操作成功后的最后回调
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs after a stop too, so a partial run still reports its message and closes the dialog.
        running = false;
        listener.onOperationFinished(message);
        progressDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Attached before show, so cancelling the dialog at any time reaches stop.
        progressDialog.setOnCancelListener(new CleanCancelListener(this));
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        // Every publishProgress call here puts the text at index 1; the other values are ignored.
        progressDialog.setMessageText(values[1].toString());
    }
}
