/*
 * Runs under WakefulAsyncTask and takes two lists as parameters: index 0 holds every app to
 * install afterwards, and index 1 the apps to copy into the system app folder. The first loop
 * copies each selected backup through the root shell, counts apps already installed as done, and
 * stops on the first missing file or failed copy. The root loop then renames and installs every
 * entry of the first list. Fields such as failed, errorMessage and movedCount carry the outcome to
 * onPostExecute, which shows an error or, without root, hands the apps to the normal installer.
 */
package net.ixtano.himanager.softmng;

import android.content.DialogInterface;

import java.io.File;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.WakefulAsyncTask;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.dialog.MessageDialog;
import net.ixtano.himanager.ui.softmng.FmSoftBase;
import net.ixtano.himanager.ui.softmng.SortField;
import net.ixtano.himanager.ui.softmng.SortOrder;

/**
 * 将选中的备份软件复制到/system/app；
 * 其余软件有root权限时直接安装，没有root权限时提示后调用普通安装。
 */

public class SystemAppMoveTask extends WakefulAsyncTask
{
    private MessageDialog progressDialog;

    /**
     * Both lists are assigned from the execute parameters in the background method, so they are
     * null until it runs.
     */
    List apps;
    List selectedApps;
    /**
     * Set together with errorMessage when the system loop stops on a failure; onPostExecute then
     * shows only that message.
     */
    boolean failed = false;
    String errorMessage = "";
    private FmSoftBase fragment;
    private HiManagerApplication app;

    /**
     * Counts system copies, already-installed selected apps and root installs; systemMovedCount
     * counts only the already-installed ones.
     */
    private int movedCount;
    private int systemMovedCount;

    RootShell installer;

    public SystemAppMoveTask(FmSoftBase fragment)
    {
        super(fragment.getActivity());
        this.fragment = fragment;
        app = (HiManagerApplication) this.fragment.getActivity().getApplicationContext();
        this.progressDialog = new MessageDialog(this.fragment.getActivity());
    }

    /**
     * Sorts by package and version code ascending, then marks each apk file that still exists as
     * moving and starts a normal install through AppUtils.
     */
    private void sortAndRegister(List apkFiles)
    {
        Collections.sort(apkFiles, new AppComparator(app, SortOrder.ASC, SortField.PACKVERCODE));
        for (AppEntry entry : (List<AppEntry>)apkFiles)
        {
            if (entry.apkFile != null && entry.apkFile.exists())
            {
                app.setMoveState(entry, true);
                AppUtils.installApk(app, entry.apkFile);
            }
        }
    }

    @Override
    protected Object runInBackground(Object... params)
    {
        return moveAppsInBackground(params);
    }

    protected Integer moveAppsInBackground(Object... params)
    {
        installer = RootShell.getInstance(app);
        apps = (List<AppEntry>) params[0];
        selectedApps = (List) params[1];
        File sourceFile, destFile;
        boolean success;
        for (AppEntry entry : (List<AppEntry>)selectedApps)
        {
            // Marked as moving before any check; the already-installed and copy-failure branches
            // clear the mark again.
            app.setMoveState(entry, true);
            publishProgress(0, app.getString(R.string.move_sys_file_progress) + entry.getLabel());
            if (!entry.apkFile.exists())
            {
                //文件被删除了
                errorMessage = app.getString(R.string.move_sys_file_not_exist, entry.apkFile.getName());
                failed = true;
                // A missing file ends the whole system loop, and the remaining selected apps are
                // not processed.
                break;
            }

            // An installed package is not copied, but it still counts toward both totals.
            if (AppUtils.isPackageInstalled(app, entry.packageName))
            {
                LogUtil.warn(this, MessageFormat.format("版本包名相同.source:{0},vercode{1},file{2}",
                    entry.packageName,
                    entry.getVersionCode(),
                    entry.apkFile));
                movedCount++;
                systemMovedCount++;

                app.setMoveState(entry, false);
                continue;
            }

            // 开始移动。如果移动失败，给用户提示。
            //backup.apk
            //移动到system/app
            sourceFile = entry.apkFile;
            destFile = entry.apkFile;

            // Names tagged as system lose the tag ("base.system.apk" becomes "base.apk"); without
            // an SD card markAsSystemTrash returns null and the name is kept.
            if (TrashFileUtils.isTrashSystemApk(destFile))
            {
                File markedFile = TrashFileUtils.markAsSystemTrash(destFile,false);
                if (markedFile != null)
                {
                    destFile = markedFile;
                }
                LogUtil.debug(this,"isTrashSystemApk traned destFile" + destFile);
            }

            // Every "-1" and "-2" is removed from the name, so "com.demo-1.apk" becomes
            // "com.demo.apk" before it is placed under /system/app.
            String fileName = destFile.getName().replace("-1","").replace("-2","");

            destFile = new File("/system/app/" + fileName);
            success = installer.copyFileToSystem(sourceFile, destFile);

            // Success requires both the shell's report and the file being visible at the
            // destination.
            if (success && destFile.exists())
            {

                if (HiManagerApplication.isJellyBean)
                {
                    // On JellyBean the copy runs a second time, and its result is ignored.
                    installer.copyFileToSystem(sourceFile, destFile);
                }

                movedCount++;
                publishProgress(0, app.getString(R.string.move_sys_file_succeed, entry.getLabel()));
            }
            else
            {
                //更新数据库状态，提示用户移动失败。
                app.setMoveState(entry, false);
                errorMessage = app.getString(R.string.move_sys_file_failed, entry.getLabel());
                failed = true;
                break;
            }

        }
        // Runs after the system loop even when that loop stopped on a failure.
        if (installer.isRootAvailable())
        {
            //如果允许执行ROOT
            for (AppEntry entry : (List<AppEntry>) apps)
            {
                // 将备份文件的文件名改为包名后安装
                File newApkFile = new File(entry.apkFile.getParent(), entry.packageName + ".apk");

                // If the rename fails, the entry is skipped silently and keeps its old file.
                success = entry.apkFile.renameTo(newApkFile);
                if (success && newApkFile.exists())
                {
                    entry.apkFile = newApkFile;
                    publishProgress(0, app.getString(R.string.move_sys_file_progress) + entry.getLabel());
                    app.setMoveState(entry, true);
                    if (installer.installApk(entry.apkFile))
                    {
                        movedCount++;
                        publishProgress(0, app.getString(R.string.move_sys_file_succeed, entry.getLabel()));
                    }
                }
            }
        }

        return movedCount;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        this.progressDialog.dismiss();

        // A detached fragment has no activity for the dialogs.
        DialogHelper dialogHelper = this.fragment.isAdded() ? new DialogHelper(fragment.getActivity()) : null;
        if (failed)
        {
            if (this.fragment.isAdded())
            {
                dialogHelper.showMessage(this.fragment.getActivity().getString(R.string.message),
                    errorMessage);
            }
        }
        else
        {

            // With root available, nothing more is shown after a successful run. Without root and
            // with a positive count, the apps go to the normal installer only after the user
            // confirms, and only if the fragment is attached; with a count of zero they are handed
            // over at once.
            if (!installer.isRootAvailable())
            {
                //如果没有ROOT权限
                if (Integer.valueOf(result.toString()).intValue() > 0)
                {
                    //提示用户。
                    if (this.fragment.isAdded())
                    {
                        String systemAppMoved = systemMovedCount > 0 ?
                            fragment.getString(R.string.move_sys_app_mv, systemMovedCount) : "";
                        dialogHelper.showConfirm(this.fragment.getString(R.string.message),
                            this.fragment.getString(R.string.move_sys_file_succeed_noroot,
                                systemAppMoved),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    sortAndRegister(apps);

                                }
                            },
                            this.fragment.getString(android.R.string.ok),
                            false);
                    }
                }
                else
                {
                    sortAndRegister(apps);
                }
            }
        }
    }


    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        this.progressDialog.show();
        // The user cannot dismiss the dialog while apps are moving.
        this.progressDialog.setCancelable(false);
        progressDialog.setMessageText(app.getString(R.string.move_sys_file_progress));

    }


    @Override
    protected void onProgressUpdate(Object... values)
    {
        // Every publishProgress call in this task passes the message as the second value.
        progressDialog.setMessageText(values[1].toString());
    }
}
