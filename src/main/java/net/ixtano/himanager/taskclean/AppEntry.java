/*
 * Wraps one AppInfo record for display in a list. The constructor resolves the package's
 * ApplicationInfo through PackageManager and copies the package name and several values from the
 * record. getIcon and getLabel then load the icon and label from that ApplicationInfo on each
 * call, falling back to the platform default icon or to the package name.
 */
package net.ixtano.himanager.taskclean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import net.ixtano.himanager.autoclean.AppInfo;

public class AppEntry {
    public String label;
    public String packageName;
    public boolean checked;
    public Drawable icon;
    public long memBytes;
    public long trafficBytes;
    public boolean isSystem;
    public int uid;
    public ApplicationInfo appInfo;

    private Context context;
    private PackageManager packageManager;

    public AppEntry(Context context, AppInfo info, boolean checked) {
        this.packageManager = context.getPackageManager();
        this.appInfo = null;
        this.context = context;
        this.checked = checked;

        // If the package is not installed, the exception is only printed. packageName, appInfo and
        // the copied values then keep their defaults, so packageName and appInfo stay null.
        try {
            this.appInfo = this.packageManager.getPackageInfo(info.packageName, 0).applicationInfo;

            this.packageName = info.packageName;
            this.memBytes = info.dataSize;
            this.trafficBytes = info.memorySize;
            this.isSystem = info.enabled;
            this.uid = info.importance;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the icon on every call while appInfo is set. The platform default app icon is used
     * when appInfo is null or loading returns null.
     */
    public Drawable getIcon() {
        if (this.appInfo != null) {
            this.icon = this.appInfo.loadIcon(this.packageManager);
        }

        if (this.icon == null) {
            this.icon = context.getResources().getDrawable(
                    android.R.drawable.sym_def_app_icon);
        }

        return this.icon;
    }

    /**
     * Recomputed on each call. When the package did not resolve, label was never assigned and null
     * is returned.
     */
    public CharSequence getLabel() {
        if (this.appInfo != null) {
            CharSequence native_label = this.appInfo.loadLabel(this.packageManager);
            this.label = (native_label != null) ? native_label.toString() :this.appInfo.packageName;
        }

        return this.label;
    }
}
