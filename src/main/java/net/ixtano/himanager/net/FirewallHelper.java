/*
 * Static entry points for the per-app firewall: toggling it with a root check, updating one app's
 * flags, sorting lists, and saving checked states before rebuilding the uid lists that
 * FirewallSettings applies. saveAndApply saves at once. scheduleSave delays the save and keeps a
 * single pending task in a shared static field. Rules are reapplied through BootCompletedTask on a
 * new HandlerThread. getForegroundPackages feeds FirewallMonitor, and a root-path toggle always
 * stops that monitor.
 */
package net.ixtano.himanager.net;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixtano.common.account.AccountUtils;
import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * network manager common operation tools
 */
public class FirewallHelper {
  /**
   * Holds the last task posted by scheduleSave so that the next call can cancel it before it runs.
   * It is shared by every caller.
   */
  private static Runnable pendingTask;

  public static void restartFirewall(final Context context) {
    // Each call starts its own HandlerThread, so BootCompletedTask runs off the caller's thread.
    HandlerThread thread = new HandlerThread("Handler from FirewallRestart");
    thread.start();
    Handler handler = new Handler(thread.getLooper());
    handler.post(new BootCompletedTask(context));
  }

  /**
   * Does nothing when the firewall is disabled or pkgName is not in FlowStatsManager's list.
   */
  public static void updateAppState(Context context, final String pkgName, boolean wifiChecked,
      boolean dataChecked) {
    if (FirewallSettings.isEnabled(context)) {
      List<AppNetStat> lists = FlowStatsManager.getPackageList(context);
      AppNetStat appNetStat = null;
      if (lists != null && lists.size() > 0) {
        for (AppNetStat loopStat : lists) {
          if (loopStat.pkgName != null && loopStat.pkgName.equals(pkgName)) {
            appNetStat = loopStat;
            break;
          }
        }
      }

      if (appNetStat != null) {
        String mode = FirewallSettings.getMode(context);
        // In blacklist mode the stored flags are the negation of the arguments, so wifiChecked
        // true stores false. In any other mode they are stored as given.
        if ("blacklist".equals(mode)) {
          appNetStat.dataChecked = !dataChecked;
          appNetStat.wifiChecked = !wifiChecked;
        } else {
          appNetStat.dataChecked = dataChecked;
          appNetStat.wifiChecked = wifiChecked;
        }
        // Only the changed entry is persisted. The rules are rebuilt from the whole list, which
        // holds this same modified object.
        List<AppNetStat> stats = new ArrayList<AppNetStat>();
        stats.add(appNetStat);
        FirewallHelper.saveAndApply(stats, context, lists);
      }
    }
  }

  public static void toggleFirewall(Context context, WidgetMutiStateToggle toggleBt) {
    HiManagerApplication application = (HiManagerApplication) context.getApplicationContext();
    boolean enabled = !FirewallSettings.isEnabled(application);

    ToastUtils.showShortToast(application, application.getString(R.string.phone_opt_nw_firewall_tip)
        + (enabled ? application.getString(R.string.open) : application.getString(R.string.close)));

    // refreshRootAvailable gets !enabled, so turning the firewall on passes false. Its result
    // decides whether the setting changes at all.
    boolean successful = RootShell.getInstance(application).refreshRootAvailable(!enabled);
    if (successful) {
      FirewallSettings.setEnabled(application, enabled);
      // After a successful root check, norootwhitelist mode is replaced by blacklist.
      if ("norootwhitelist".equals(FirewallSettings.getMode(context))) {
        // switch away from the no-root whitelist mode
        FirewallSettings.setMode(context, "blacklist");
      }
      if (enabled) {
        // On Jelly Bean a reminder dialog is shown instead of reapplying rules. On other versions
        // restartFirewall reapplies them on a background thread.
        if (HiManagerApplication.isJellyBean) {
          DialogHelper helper = new DialogHelper(context);
          helper.startDialogActivity(
              context.getString(R.string.kindly_remind),
              context.getString(R.string.phone_opt_nw_firewall_root_alert_1),
              0,
              context.getString(R.string.is_software_firewall),
              context.getString(R.string.not_again),
              "pref_tips_android4_rooted_firewall",
              true,
              context.getString(android.R.string.ok),
              context.getString(android.R.string.cancel));
        } else {
          restartFirewall(context);
        }
      } else {
        // Turning off reapplies rules after the enabled flag has been stored as false.
        FirewallSettings.applyFirewall(application, false);
      }
      FirewallMonitor.stopMonitor();
    } else {
      // Without root, turning on is refused: the toggle widget is reset and a failure dialog
      // opens. Turning off only clears the flag and stops the monitor.
      if (enabled) {
        if (toggleBt != null)
          toggleBt.setChecked(false);
        DialogHelper helper = new DialogHelper(context);
        helper.startDialogActivity(
            context.getString(R.string.failed_request_root_access),
            "",
            0,
            "",
            context.getString(R.string.not_again),
            "pref_tips_for_no_root_whitelist",
            true, context.getString(android.R.string.ok),
            context.getString(android.R.string.cancel));
      } else {// off
        turnOff(context);
      }
    }
  }

  public static void sortApps(List<AppNetStat> apps, final int sortType, boolean ascending) {
    AppComparator comparator = new AppComparator(sortType, ascending);
    // Sorts in place. AppComparator defines what each key means.
    Collections.sort(apps, comparator);
  }

  public static void scheduleSave(HiManagerApplication application, final Handler handler,
      final List<AppNetStat> lists) {
    // Debounce: each call cancels the previous pending task and posts a new one 1000 ms later, so
    // rapid edits end in one save of the latest list.
    Runnable task = new FirewallApplyTask(lists, application, handler);
    if (pendingTask != null) {
      application.getBackgroundHandler().getSecondaryHandler().removeCallbacks(pendingTask);
    }
    application.getBackgroundHandler().getSecondaryHandler().postDelayed(task, 1000);
    pendingTask = task;
  }

  /**
   * Returns true when nothing has to be applied: the firewall is disabled, the mode is
   * norootwhitelist, or allApps is null or empty. Returns false without root, and otherwise the
   * result of applyFirewall.
   */
  public static boolean saveAndApply(List<AppNetStat> lists, Context context,
      List<AppNetStat> allApps) {
    LogUtil.info("FirewallHelper", "begin to perform save or apply apps...");
    boolean isSuccess = true;
    // Checked states are stored even when the firewall is off or in norootwhitelist mode.
    if (lists != null && lists.size() > 0) {
      FlowStatsManager.getInstance(context).updateCheckedStates(lists);
    }
    if (FirewallSettings.isEnabled(context)
        && !"norootwhitelist".equals(FirewallSettings.getMode(context))) {
      if (allApps != null && allApps.size() > 0) {
        PackageManager packageManager = context.getPackageManager();
        List<Integer> wLists = new ArrayList<Integer>();
        List<Integer> dLists = new ArrayList<Integer>();
        for (AppNetStat stat : allApps) {
          // Packages whose names start with "net.ixtano" are left out for non-VIP accounts.
          if ((stat.pkgName.startsWith("net.ixtano") && !AccountUtils.isVip(context))) {
            continue;
          }
          // An app's uid goes into dLists when dataChecked is set and into wLists when wifiChecked
          // is set. A package whose uid cannot be resolved is logged and skipped.
          if (stat.dataChecked || stat.wifiChecked) {
            int uid;
            try {
              uid = FlowHelper.getAppUid(packageManager, stat.pkgName);
              if (stat.dataChecked) {
                LogUtil.info("FirewallHelper", stat.appName + ",selected");
                dLists.add(uid);
              }
              if (stat.wifiChecked) {
                wLists.add(uid);
              }
            } catch (PackageManager.NameNotFoundException e) {
              LogUtil.error("FirewallHelper", "pkg not found:" + stat.pkgName, e);
            }
          }
        }

        String mode = FirewallSettings.getMode(context);
        // In whitelist mode, installed "net.ixtano" packages are added to both lists for non-VIP
        // accounts, although the loop above skipped them.
        if ("whitelist".equals(mode)) {
          List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
          for (PackageInfo packageInfo : packageInfos) {
            if (packageInfo.packageName.startsWith("net.ixtano")
                && !AccountUtils.isVip(context)) {
              dLists.add(packageInfo.applicationInfo.uid);
              wLists.add(packageInfo.applicationInfo.uid);
            }
          }
        }

        RootShell rootShell = RootShell.getInstance(context);
        // The lists are saved and applied only while root is available.
        if (rootShell.isRootAvailable()) {
          FirewallSettings.saveLists(context, wLists, dLists);
          isSuccess = FirewallSettings.applyFirewall(context, false);
          LogUtil.info("FirewallHelper", "isSuccess=" + isSuccess);
        } else {
          LogUtil.error("FirewallHelper", "no root access!!!!!!");
          return false;
        }
      } else {
        LogUtil.info("FirewallHelper", "saving success");
      }
    }
    return isSuccess;
  }

  /**
   * Returns packages that belong to a running process and are also the top activity of one of up
   * to 100 running tasks. The set is empty when there is no process list.
   */
  public static Set<String> getForegroundPackages(Context context) {
    final Set<String> set = new HashSet<String>();

    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    final List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);

    List<ActivityManager.RunningAppProcessInfo> procesList = manager.getRunningAppProcesses();
    if (procesList != null && procesList.size() > 0) {
      for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procesList) {
        String[] pkgs = runningAppProcessInfo.pkgList;
        if (pkgs != null && pkgs.length > 0) {
          for (String pkgName : pkgs) {
            // Every task is scanned for each package of each process, and the set drops
            // duplicates.
            for (ActivityManager.RunningTaskInfo ti : tasks) {
              String fgPkgName = ti.topActivity.getPackageName();
              if (pkgName.equals(fgPkgName)) {
                set.add(fgPkgName);
              }
            }
          }
        }
      }
      return set;
    }
    return set;
  }

  /**
   * Clears the enabled flag and stops the monitor without applying any rules.
   */
  private static void turnOff(Context context) {
    FirewallSettings.setEnabled(context, false);
    FirewallMonitor.stopMonitor();
  }

}
