/*
 * Static helpers around a trash folder of backup apks on the SD card volume. A "system" segment
 * just before the extension marks a backup as a system app; markAsSystemTrash toggles that segment
 * and isTrashSystemApk detects it. getTrashFile resolves names inside the folder. loadApkInfo
 * reads package data and resources from an apk file, and the listing and deletion helpers use it
 * to match backups by package name. The remaining checks show a toast or dialog and return false
 * when the network, a file count or free space does not allow an operation.
 */
package net.ixtano.himanager.softmng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.webview.WebViewActivity;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.common.VolumeInfo;
import net.ixtano.himanager.common.VolumeType;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.net.NetMain;

public class TrashFileUtils {

    //将文件标记为恢复后是系统应用的备份文件，视同于系统应用
    public static File markAsSystemTrash(File apkFile,boolean replace)
    {
        // Splits on dots and rebuilds the name, changing only the second-to-last segment. With
        // replace false, "base.apk" becomes "base.system.apk" and "base.system.apk" becomes
        // "base.apk"; with replace true, a segment is always added, so the latter gives
        // "base.system.system.apk". The result is a File in the trash folder, or null without an
        // SD card directory.
        String[] names = apkFile.getName().split("\\.");
        StringBuilder builder = new StringBuilder();

        for (int i = 0;i< names.length;i++)
        {
            if (i == names.length - 2)
            {
                if (replace)
                {
                    builder.append(names[i]).append(".").append("system").append(".");
                }
                else
                {
                    if (!names[i].equalsIgnoreCase("system"))
                    {
                        builder.append(names[i]).append(".").append("system").append(".");
                    }

                }

            }
            else
            {
                builder.append(names[i]).append(".");
            }
        }

        //去除最后一个"."
        return TrashFileUtils.getTrashFile(builder.substring(0,builder.length() - 1));

    }

    public static File getTrashFile(String fileName)
    {
        // Returns null when the SD card volume has no directory; with an empty name, the File is
        // the trash folder itself, which deleteBackupOf relies on.
        VolumeInfo volInfo = StorageManager.getInstance().getVolumeInfo(VolumeType.SDCARD);
        File trashFile = null;
        if (volInfo.dir != null)
        {
            trashFile = new File(volInfo.dir.getPath() + "/Vendor_Net/HiManager/trash", fileName);

        }
        return trashFile;
    }

    /**
     * Returns entries for files directly inside sourceDir whose package equals packName; a
     * non-directory or an empty packName yields an empty list.
     */
    public static List listTrashFilesByPackage(Context context,File sourceDir,String packName)
    {
        List res = new ArrayList();


        if (sourceDir.isDirectory())
        {
            File[] files = sourceDir.listFiles();
            for (File file : files)
            {

                AppEntry info = TrashFileUtils.loadApkInfo(context, file);
                if (null != info && !TextUtils.isEmpty(packName) && packName.equals(info.packageName))

                {
                    LogUtil.debug(context,"getFolderFilesInfo:增加文件" + info.getLabel() + "vercode:" + info.getVersionCode() + "日期：" + info.getLastModified());
                    res.add(info);
                }
            }

        }

        return res;
    }



    /**
     * Always returns an entry. It starts as one built without resources or package info and is
     * replaced only when the file exists, ends in .apk in any letter case, and the reflective
     * setup succeeds; any exception keeps the bare entry.
     */
    public static AppEntry loadApkInfo(Context context, File file)
    {
        String path = file.getPath();
        AppEntry entry = new AppEntry(context, null, null,file);

        if (file.exists() && path.toLowerCase().endsWith(".apk"))
        {
            try
            {
                //通过反射构造能读取apk内资源的Resources
                String PATH_AssetManager = "android.content.res.AssetManager";
                // A new AssetManager pointed at the apk path lets a Resources object read that
                // apk's own resources.
                Class<?> assetMagCls = Class.forName(PATH_AssetManager);
                Object assetMag = assetMagCls.newInstance();
                Class<?>[] typeArgs = new Class[1];
                typeArgs[0] = String.class;
                Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", typeArgs);
                Object[] valueArgs = new Object[1];
                valueArgs[0] = path;
                assetMag_addAssetPathMtd.invoke(assetMag, valueArgs);

                Resources res = context.getResources();
                // The Resources constructor takes the asset manager plus the app's current display
                // metrics and configuration, so the apk's resources resolve for the current screen
                // and locale.
                typeArgs   = new Class[3];
                typeArgs[0] = assetMag.getClass();
                typeArgs[1] = res.getDisplayMetrics().getClass();
                typeArgs[2] = res.getConfiguration().getClass();
                Constructor<Resources> resCtor = Resources.class.getConstructor(typeArgs);

                valueArgs = new Object[3];
                valueArgs[0] = assetMag;
                valueArgs[1] = res.getDisplayMetrics();
                valueArgs[2] = res.getConfiguration();
                res = resCtor.newInstance(valueArgs);

                PackageManager pm = context.getPackageManager();
                // GET_ACTIVITIES also loads the archive's activity list into the package info.
                PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                //用apk文件构造包信息
                entry = new AppEntry(context, res, packageInfo,file);

            }
            catch (Exception e)
            {
            }
        }

        return entry;
    }

    /**
     * Opens the page in WebViewActivity through the "url" extra, then applies translate_y_in as
     * the enter animation with no exit animation.
     */
    public static void openPublishPage(final Activity activity)
    {

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", "http://www.softstore.example/wap/publish.htm");
        activity.startActivity(intent);
        CommonUtils.overrideTransition(activity, R.anim.translate_y_in, 0);
    }

    /**
     * Returns at once: without a network it shows a dialog whose button opens NetMain with the tab
     * extra set, and it returns false without waiting for the user.
     */
    public static boolean ensureNetworkAvailable(Context context)
    {

        if (!HttpTools.isNetworkAvailable(context))
        {
            Intent netRepairIntent = new Intent(context, NetMain.class);
            netRepairIntent.putExtra("flag_current_tab_tag", 2);

            DialogHelper dialogHelper = new DialogHelper(context);
            String title = context.getString(R.string.message);
            String positiveButton = context.getString(R.string.ok);
            String message = context.getString(R.string.network_error);

            dialogHelper.showDialogWithListeners(title, positiveButton, message,
                new StartIntentClickListener(context, netRepairIntent), context.getString(android.R.string.ok), null);
            return false;
        }
        return true;
    }

    /**
     * A count of zero or less shows a toast and returns false.
     */
    public static boolean checkCountPositive(Context context, int count)
    {
        //判断文件数量
        if (count <= 0)
        {
            ToastUtils.showShortToast(context, context.getString(R.string.file_count_none));
            return false;
        }
        return true;
    }

    /**
     * Checks run in order and stop at the first failure: no free space, then less space than
     * needed, then creating the trash folder. For 100 MB free and 150 MB needed, the second toast
     * reports 150 MB. Free space equal to the total passes, and the folder is created only when
     * space suffices.
     */
    public static boolean checkSpaceAvailable(Context context, long totalFileSize)
    {
        StorageManager storageManager = StorageManager.getInstance();
        VolumeInfo volInfo = storageManager.getVolumeInfo(VolumeType.SDCARD);
        long availableSpace = volInfo.available;

        if (availableSpace <= 0)
        {
            //sd卡空间不可用！
            ToastUtils.showShortToast(context, context.getString(R.string.sdcard_space_error));
            return false;

        }
        else if (availableSpace < totalFileSize)
        {
            //存储卡空间不足
            ToastUtils.showShortToast(context, MessageFormat.format(context.getString(R.string.sdcard_space_insurficent),
                FormatUtils.formatSizeDecimal(totalFileSize)));
            return false;
        }
        else if (!CommonUtils.createExternalDirectory("/Vendor_Net/HiManager/trash"))
        {
            //创建目录失败
            ToastUtils.showShortToast(context, context.getString(R.string.sdcard_createfail));
            return false;
        }

        return true;
    }

    /**
     * Deletes the first backup whose package matches the selected app and returns true; a backup
     * whose delete fails is passed over and the search continues. A null selectedApp or a missing
     * folder returns false.
     */
    public static boolean deleteBackupOf(Context context, AppEntry selectedApp)
    {

        // getTrashFile may return null when no SD card directory exists.
        File backupDirectory = TrashFileUtils.getTrashFile("");
        if (backupDirectory != null && backupDirectory.isDirectory())
        {
            File[] backups = backupDirectory.listFiles();
            for (File backup : backups)
            {
                AppEntry info = TrashFileUtils.loadApkInfo(context, backup);
                if (selectedApp != null && selectedApp.packageName.equals(info.packageName))
                {
                    if (backup.delete())
                    {
                        LogUtil.debug(context,"备份文件:" + backup.getPath() + "已经删除");
                        return true;
                    }

                }

            }
        }
        return false;
    }

    /**
     * True only when the second-to-last dot segment is "system" in any letter case: "a.System.apk"
     * and "system.apk" match, while "base.apk" and "system" do not.
     */
    public static boolean isTrashSystemApk(File apkFile)
    {
        //base.apk-1.system.apk
        String[] names = apkFile.getName().split("\\.");
        for (int i = 0;i< names.length;i++)
        {
            if (names[i].equalsIgnoreCase("system") && i == names.length - 2)
            {
                LogUtil.debug("root", "isTrashSystemApk" + apkFile);
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the platform's default app icon through the app's resources.
     */
    public static Drawable getDefaultAppIcon(Context context)
    {
        return context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
    }
}
