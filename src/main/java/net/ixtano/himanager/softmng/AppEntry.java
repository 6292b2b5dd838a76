/*
 * Describes one app entry, built from an installed package, from an APK file with separately
 * loaded Resources, or from a cursor row. packageInfo, apkFile and resources may each be null, and
 * each getter then falls back to a stored value, an empty string or the default icon. Call
 * loadLabel before getLabel or toString, which otherwise return null unless a cursor supplied the
 * label. The file getters read the APK on disk at each call.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;

public class AppEntry {

    /**
     * SYSTEM or USER for installed packages and TRASH for files; the cursor constructor leaves it
     * null and sets only typeOrdinal.
     */
    public AppType type;

    public boolean selected;
    public boolean pinned;
    public boolean marked;

    // 安装包是否位于文件夹内
    public boolean inFolder;

    // 以下域用于获取该实例的图标和标签等操作
    public PackageInfo packageInfo;
    private final Context context;
    /**
     * Set true only after a PackageManager label; the Resources path never sets it, so that label
     * is rebuilt on each loadLabel call.
     */
    private boolean labelLoaded;
    private String label;

    public Resources resources;
    public File apkFile;

    private Drawable icon;
    private int versionCode;
    public long size;

    public long dataSize;

    // 应用类型的序号
    public int typeOrdinal;

    public String packageName;

    public int uninScale;
    public int suggestion;
    public boolean hasVerify;
    public int numOfSafeUser;

    /**
     * With a null packageInfo only the context is set. size is the source APK's length, or 0 if
     * the APK is missing, since size is still 0 when getSize reads it.
     */
    public AppEntry(Context context, PackageInfo packageInfo) {

        this.context = context;
        // 为应用列表时
        if (null != packageInfo) {
            this.packageInfo = packageInfo;
            this.packageName = packageInfo.packageName;

            // 获得apk源文件
            apkFile = new File(packageInfo.applicationInfo.sourceDir);

            // 区分用户程序还是系统程序
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                type = AppType.SYSTEM;
            } else {
                type = AppType.USER;
            }

            resources = null;
            // Follows AppType's declaration order: USER gives 1 and SYSTEM gives 2.
            typeOrdinal = type.ordinal();

            size = getSize();
        }
    }

    /**
     * pinfo may be null, which leaves packageName null; typeOrdinal stays 0, which is TRASH's
     * ordinal.
     */
    public AppEntry(Context context, Resources res, PackageInfo pinfo, File apkFile) {
        this.context = context;
        resources = res;
        this.apkFile = apkFile;

        if (pinfo != null) {
            packageInfo = pinfo;
            packageName = pinfo.applicationInfo.packageName;
        }
        type = AppType.TRASH;
        size = getSize();
    }

    /**
     * Reads the cursor's current row; a missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException, and hasVerify is true only for 1.
     */
    public AppEntry(Context context, Cursor cursor) {
        this.context = context;
        packageInfo = null;
        apkFile = null;
        resources = null;

        if (null != cursor) {
            versionCode = cursor.getInt(cursor.getColumnIndexOrThrow("ver_code"));
            typeOrdinal = cursor.getInt(cursor.getColumnIndexOrThrow("app_type"));
            packageName = cursor.getString(cursor.getColumnIndexOrThrow("packname"));
            label = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
            uninScale = cursor.getInt(cursor.getColumnIndexOrThrow("uninScale"));
            suggestion = cursor.getInt(cursor.getColumnIndexOrThrow("suggestion"));
            hasVerify = cursor.getInt(cursor.getColumnIndexOrThrow("hasVerify")) == 1;
            numOfSafeUser = cursor.getInt(cursor.getColumnIndexOrThrow("numOfSafeUser"));
        }
    }

    public PackageInfo getPackageInfo() {
        return this.packageInfo;
    }

    public void loadLabel(Context context) {
        // This default replaces any existing label, including one read from a cursor.
        if (null == packageInfo) {
            // 获取不到包信息时使用默认名称
            label = context.getString(R.string.ml_default_file_name);
            return;
        }

        if (null == label || !labelLoaded) {
            if (null != packageInfo) {
                if (null != resources) {
                    try {
                        // Without a label resource the file name minus its last extension is used,
                        // e.g. app-release.apk gives app-release.
                        if (0 != packageInfo.applicationInfo.labelRes) {
                            label = resources.getText(packageInfo.applicationInfo.labelRes)
                                    .toString();
                        } else {
                            label = apkFile.getName().substring(0,
                                    apkFile.getName().lastIndexOf("."));
                        }

                    } catch (Resources.NotFoundException e) {

                        label = packageInfo.packageName;
                        e.printStackTrace();
                    }

                } else {
                    // A deleted file gives the package name and leaves labelLoaded false, so a
                    // later call retries.
                    if (!apkFile.exists()) {
                        labelLoaded = false;
                        label = packageInfo.packageName;
                        return;
                    }

                    labelLoaded = true;
                    CharSequence text = packageInfo.applicationInfo.loadLabel(context
                            .getPackageManager());
                    label = (null != text) ? text.toString() : packageInfo.packageName;
                }
            }
        }
    }

    public String getLabel() {
        return label;
    }

    // 判断安装程序是否已经安装
    public boolean isInstalled(Context context) {
        // Returns what AppUtils.isDisabledApp reports for the package; an entry with no package
        // info gives false.
        if (null != packageInfo) {
            return AppUtils.isDisabledApp(context, packageInfo.packageName);
        }

        return false;
    }

    /**
     * Loads afresh at each call: from the file's Resources (the platform default app icon when the
     * manifest sets none), or else via PackageManager while the APK exists. A null result, a
     * missing resource or no package info gives TrashFileUtils' default icon.
     */
    public Drawable getIcon() {
        Drawable dfIcon = TrashFileUtils.getDefaultAppIcon(context);
        if (null != packageInfo) {
            if (null != resources) {
                try {
                    icon = resources
                            .getDrawable((0 != packageInfo.applicationInfo.icon) ? packageInfo.applicationInfo.icon
                                    : android.R.drawable.sym_def_app_icon);
                    icon = (null != icon) ? icon : dfIcon;
                } catch (Resources.NotFoundException e) {
                    icon = dfIcon;
                    e.printStackTrace();
                }
                return icon;
            } else if (null != apkFile && apkFile.exists()) {
                icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
                icon = (null != icon) ? icon : dfIcon;
                return icon;
            }
        }

        return dfIcon;
    }

    /**
     * Null and empty both become "".
     */
    public String getVersionName() {
        String versionName = "";
        if (null != packageInfo) {
            versionName = packageInfo.versionName;
        }

        if (TextUtils.isEmpty(versionName)) {
            versionName = "";
        }

        return versionName;
    }

    /**
     * Without package info this is the cursor's ver_code, or 0.
     */
    public int getVersionCode() {
        return null != packageInfo ? packageInfo.versionCode : versionCode;
    }

    /**
     * A missing file gives 0, so it compares as oldest in CleanTask's tie checks.
     */
    public long getLastModified() {
        if (null != apkFile && apkFile.exists()) {
            return apkFile.lastModified();
        }

        return 0;
    }

    /**
     * The stored size, used once the file is gone, lets ScanResult2 still account for a deleted
     * entry.
     */
    public long getSize() {
        long tempSize = size;
        if (null != apkFile) {
            if (apkFile.exists()) {
                tempSize = apkFile.length();
            }
        }

        return tempSize;
    }

    public String getPath() {
        if (null != apkFile) {
            if (apkFile.exists()) {
                return apkFile.getPath();
            }
        }

        return "";
    }

    public boolean isAsec() {
        if (null != apkFile) {
            return apkFile.getPath().contains("/mnt/asec");
        }

        return false;
    }

    @Override
    public String toString() {
        return label;
    }

}
