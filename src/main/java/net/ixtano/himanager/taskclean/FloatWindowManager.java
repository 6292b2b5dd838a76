/*
 * Starts and stops FloatWindowService, and answers two questions for the indicator loop: whether
 * the home screen is in front, and what share of memory is used. The stored show flag in AppPrefs
 * gates starting the service. The home activity is resolved once, when the shared instance is
 * built, and is compared by package name with the top running task.
 */
package net.ixtano.himanager.taskclean;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import net.ixtano.himanager.autoclean.ComponentSwitcher;
import net.ixtano.himanager.ui.floatwin.FloatWindowService;

public class FloatWindowManager {
    /**
     * Static, and reassigned by every construction.
     */
    private static AppPrefs prefs;

    private Context context;
    private ActivityManager activityManager;

    private static Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    private ResolveInfo homeInfo;

    public FloatWindowManager(Context context) {
        this.context = context;
        prefs = AppPrefs.getInstance(context);

        PackageManager pm = context.getPackageManager();
        // Resolved only here, so isHomeForeground compares against the launcher that was in use at
        // construction.
        this.homeInfo = pm.resolveActivity(FloatWindowManager.homeIntent, PackageManager.MATCH_DEFAULT_ONLY);

        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private static FloatWindowManager instance = null;

    public static FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager(context);
        }

        return instance;
    }

    /**
     * With save set, the flag is written first. The service starts only when the stored flag and
     * show are both true, and is stopped otherwise. Example: show true, save false and a stored
     * false stops the service.
     */
    public void updateWindow(boolean show, boolean save) {
        Intent intent = new Intent(this.context, FloatWindowService.class);

        if (save) {
            prefs.setShowWindow(show);
        }

        if (prefs.isShowWindow() && show) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    public boolean isHomeForeground() {
        // Only the top task is requested; an empty list counts as not home.
        List<RunningTaskInfo> taskInfos = this.activityManager.getRunningTasks(1);
        if (taskInfos.isEmpty())
            return false;
        ActivityManager.RunningTaskInfo taskInfo = taskInfos.get(0);

        // Case-insensitive comparison of the launcher's package with the package of the top task's
        // activity.
        String pkgHome = this.homeInfo.activityInfo.packageName;
        String pkgForeground = taskInfo.topActivity.getPackageName();

        return pkgHome.equalsIgnoreCase(pkgForeground);
    }

    public float getMemUsedRatio() {
        long avail = ComponentSwitcher.getAvailableMemory(this.context);
        long total = ComponentSwitcher.getTotalMemory();

        // Used memory as a fraction of the total: total 4000 and available 1000 give (4000 - 1000)
        // / 4000 = 0.75.
        return (float) (total - avail) / total;
    }
}
