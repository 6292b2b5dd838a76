/*
 * Schedules and runs process cleaning. A single instance keeps the first Context and its
 * preferences. Immediate and delayed cleans are posted as runnables to a static Handler on a
 * background HandlerThread. Time-of-day, interval and screen-off cleans are AlarmManager
 * broadcasts to AlarmReceiver, and the trigger methods recheck the matching enable preference
 * before posting. Cleans end in cleanProcesses, which filters running processes by whitelist and
 * scope, or in DepthCleanRunnable.
 */
package net.ixtano.himanager.autoclean;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.receiver.AlarmReceiver;

public class TaskAutoCleaner {
    private static  TaskAutoCleaner instance;
    /**
     * Shared by every post method. Whichever method first finds it missing, or its thread dead,
     * names the new thread and the others reuse it: postDepthClean after postCleanNow runs on
     * "Auto clean Thread".
     */
    private static Handler handler;

    Context context;
    /**
     * The alarm managers and PendingIntents are cached on the first schedule call; the cancel
     * paths do nothing while they are still null.
     */
    private AlarmManager screenOffAlarm;
    private PendingIntent screenOffIntent;
    private AlarmManager intervalAlarm;
    private PendingIntent intervalIntent;
    private AlarmManager timeAlarm;
    private PendingIntent timeIntent;
    private PreferenceHelper prefs;

    private TaskAutoCleaner(Context context) {
        this.context = context;
        this.prefs = new PreferenceHelper(context);
    }

    /**
     * Only the first call's Context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static TaskAutoCleaner getInstance(Context context) {
        if (instance == null) {
            instance = new TaskAutoCleaner(context);
        }

        return instance;
    }

    private void postCleanDelayed(long timeInMillis, boolean showMessage) {
        // Recreates the thread when there is no handler or its looper thread has died, so posts
        // never target a dead looper.
        if (handler == null || handler.getLooper() == null || handler.getLooper().getThread() == null || !handler.getLooper().getThread().isAlive()) {
            HandlerThread cleanThread = new HandlerThread("Auto clean Thread");
            cleanThread.start();
            handler = new Handler(cleanThread.getLooper());
        }

        handler.postDelayed(new DelayedCleanRunnable(this, showMessage), timeInMillis);
    }

    public void scheduleBootClean() {
        if (prefs.getBoolean("key_pref_clean_boot_state", true)) {
            // Stored in seconds, so the default 8 gives an 8000 ms delay. Boot clean is on by
            // default, unlike the user-triggered clean.
            int delay = prefs.getInt("key_pref_clean_boot_time", 8) * 1000;

            postCleanDelayed(delay, prefs.getBoolean("key_pref_notication_after_clean", true));
        }
    }

    public void postCleanNow(boolean message) {
        if (handler == null || handler.getLooper() == null || handler.getLooper().getThread() == null || !handler.getLooper().getThread().isAlive()) {
            HandlerThread cleanThread = new HandlerThread("Auto clean Thread");
            cleanThread.start();
            handler = new Handler(cleanThread.getLooper());
        }

        handler.post(new CleanNowRunnable(this, message));
    }

    public void scheduleUserClean() {
        if (prefs.getBoolean("key_pref_clean_user_state", false)) {
            // The default of 3 seconds gives 3000 ms; the feature is off unless
            // key_pref_clean_user_state is set.
            int delay = prefs.getInt("key_pref_clean_user_time", 3) * 1000;
            postCleanDelayed(delay, prefs.getBoolean("key_pref_notication_after_clean", true));
        }
    }

    public void postDepthClean(boolean showMsg) {
        if (handler == null || handler.getLooper() == null || handler.getLooper().getThread() == null || !handler.getLooper().getThread().isAlive()) {
            HandlerThread cleanThread = new HandlerThread("Depth clean Thread");
            cleanThread.start();
            handler = new Handler(cleanThread.getLooper());
        }

        handler.post(new DepthCleanRunnable(this, showMsg));
    }

    /**
     * Kills running processes that pass every filter and returns their summed memorySize, toasting
     * it when it is above zero and showToast is set. With default preferences, only IDLE-scope
     * processes outside the whitelist are killed.
     */
    public long cleanProcesses(boolean showToast) {
        boolean highModel = prefs.getBoolean("key_pref_high_model", false);
        List<AppInfo> apps = ComponentSwitcher.getInstance(context).getRunningProcesses(highModel);
        String wList = prefs.getString("key_pref_process_clean_wlist", "");
        boolean cleanIprocess = prefs.getBoolean("key_pref_task_auto_clean_scope_idle", true);
        boolean cleanDprocess = prefs.getBoolean("key_pref_task_auto_clean_scope_foreground", false);
        boolean cleanDservice = prefs.getBoolean("key_pref_task_auto_clean_scope_service", false);
        boolean cleanDwake = prefs.getBoolean("key_pref_task_auto_clean_scope_component", false);
        boolean isOnlyClearNotWhitePkg = prefs.getBoolean("key_pref_task_auto_clean_scope_except_wlist", true);

        long realized = 0L;

        for (AppInfo appInfo : apps) {
            String packageName = appInfo.packageName;

            // The foreground package is never killed; getTopPackage is queried anew for each
            // process.
            if (getTopPackage().equals(packageName))
                continue;

            // Whitelist entries are "pkg," strings matched by substring. With
            // key_pref_task_auto_clean_scope_except_wlist off, whitelisted packages are cleaned
            // too.
            if (isOnlyClearNotWhitePkg && wList.contains(packageName + ","))
                continue;

            // Without high model, COMPONENT-scope processes are always kept, even if their own
            // preference is on.
            if (!highModel && appInfo.scope == CleanScope.COMPONENT)
                continue;

            // Each scope is skipped unless its preference is on, and the defaults keep FOREGROUND,
            // SERVICE and COMPONENT. A process whose scope is null matches none of these checks
            // and is killed.
            if (!cleanIprocess && appInfo.scope == CleanScope.IDLE)
                continue;

            if (!cleanDprocess && appInfo.scope == CleanScope.FOREGROUND)
                continue;

            if (!cleanDservice && appInfo.scope == CleanScope.SERVICE)
                continue;

            if (!cleanDwake && appInfo.scope == CleanScope.COMPONENT)
                continue;

            ComponentSwitcher.killProcess(context, packageName, appInfo.enabled);
            realized = realized + appInfo.memorySize;
        }

        if (realized > 0L &&  showToast) {
            ToastUtils.showShortToast(context, context.getString(R.string.cleanfinish) + context.getString(R.string.cleapmemory) + context.getString(R.string.memory) + FormatUtils.formatSize(realized));
        }

        return realized;
    }

    /**
     * Sets a daily RTC_WAKEUP alarm at the HH:MM stored in key_pref_task_auto_clean_time. When the
     * feature is off, it cancels an alarm cached by an earlier call instead.
     */
    public void scheduleCleanAtTime() {
        if (prefs.getBoolean("key_pref_task_auto_clean_clean_at_time", false)) {
            if (timeIntent == null) {
                Intent pendingIntent = new Intent(context, AlarmReceiver.class);
                pendingIntent.setAction("action_clean_at_time");
                timeIntent = PendingIntent.getBroadcast(context, 1353, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            if (timeAlarm == null) {
                timeAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }

            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int currentDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
            int currentHour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(java.util.Calendar.MINUTE);
            // The preference must hold an integer hour and minute separated by ":", otherwise
            // parseInt or the array index throws.
            String[] timeStr = prefs.getString("key_pref_task_auto_clean_time", "00:00").split(":");

            int hour = Integer.parseInt(timeStr[0]);
            int minute = Integer.parseInt(timeStr[1]);

            boolean nextDay = false;

            // Rolls to tomorrow when the target minute has started or passed. At 14:30 with 09:15
            // stored, the alarm goes to tomorrow 09:15:00. At 09:00 it is today 09:15:00, and at
            // exactly 09:15 it is tomorrow.
            if (currentHour > hour) {
                nextDay = true;
            }

            if (currentHour == hour && currentMinute >= minute) {
                nextDay = true;
            }

            calendar = java.util.Calendar.getInstance();
            // Adds 24 hours before fixing hour and minute so the date moves to the next day.
            // Seconds and milliseconds are zeroed so the alarm fires on the minute.
            calendar.setTimeInMillis((nextDay ? 24 * 60 * 60 * 1000 : 0) + System.currentTimeMillis());
            calendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
            calendar.set(java.util.Calendar.MINUTE, minute);
            calendar.set(java.util.Calendar.SECOND, 0);
            calendar.set(java.util.Calendar.MILLISECOND, 0);
            LogUtil.info("LogicTaskAutoClean", "set clean Alarm at time" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTimeInMillis()));

            // Repeats every 86,400,000 ms. The fixed request code 1353 and FLAG_UPDATE_CURRENT
            // make rescheduling replace the earlier alarm.
            timeAlarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000, timeIntent);

        } else {
            if (timeAlarm != null && timeIntent != null) {
                timeAlarm.cancel(timeIntent);
            }
        }
    }

    /**
     * First fires one full interval from now, then repeats at that interval on the
     * elapsed-realtime clock. The default of 120 minutes gives 7,200,000 ms.
     */
    public void scheduleIntervalClean() {
        if (prefs.getBoolean("key_pref_clean_intervals_state", false)) {
            if (intervalIntent == null) {
                Intent pendingIntent = new Intent(context, AlarmReceiver.class);
                pendingIntent.setAction("action_clean_repeat");
                intervalIntent = PendingIntent.getBroadcast(context, 1302, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            if (intervalAlarm == null) {
                intervalAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }

            long interval = SystemClock.elapsedRealtime();
            long time = 1000 * 60 * prefs.getInt("key_pref_clean_intervals_time", 120);
            intervalAlarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, interval + time, time, intervalIntent);
        } else {
            cancelIntervalClean();
        }
    }

    public void cancelIntervalClean() {
        if (intervalAlarm != null && intervalIntent != null) {
            intervalAlarm.cancel(intervalIntent);
        }
    }

    /**
     * One-shot alarm that fires key_pref_clean_screen_off_time minutes later (default 30, so
     * 1,800,000 ms). It shares the "action_clean_repeat" action with the interval alarm. Only
     * request code 1301 versus 1302 keeps the two PendingIntents distinct, so cancelling one
     * leaves the other.
     */
    public void scheduleScreenOffClean() {
        if (prefs.getBoolean("key_pref_clean_screen_off_state", false)) {
            if (screenOffIntent == null) {
                Intent pendingIntent = new Intent(context, AlarmReceiver.class);
                pendingIntent.setAction("action_clean_repeat");
                screenOffIntent = PendingIntent.getBroadcast(context, 1301, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            if (screenOffAlarm == null) {
                screenOffAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }

            LogUtil.debug("LogicTaskAutoClean", "registering screen off alarm...");
            screenOffAlarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000 * 60 * prefs.getInt("key_pref_clean_screen_off_time", 30), screenOffIntent);
        } else {
            cancelScreenOffClean();
        }
    }

    public void cancelScreenOffClean() {
        LogUtil.debug("LogicTaskAutoClean", "begin to unregister screen off alarm...mAMScreenOff:" + screenOffAlarm + ",mSenderScreenOff:" + screenOffIntent);

        if (screenOffAlarm != null && screenOffIntent != null) {
            LogUtil.debug("LogicTaskAutoClean", "unregistering screen off alarm...");
            screenOffAlarm.cancel(screenOffIntent);
        }
    }

    /**
     * The trigger methods recheck their enable preference when the event arrives, so an alarm left
     * over after disabling a feature does not clean.
     */
    public void triggerScreenOffClean() {
        if (prefs.getBoolean("key_pref_clean_screen_off_state", false)) {
            postCleanNow(prefs.getBoolean("key_pref_notication_after_clean", true));
        }
    }

    public void triggerRamHighClean() {
        if (prefs.getBoolean("key_pref_clean_ram_high_state", false)) {
            postCleanNow(prefs.getBoolean("key_pref_notication_after_clean", true));
        }
    }

    public void triggerIntervalClean() {
        if (prefs.getBoolean("key_pref_clean_intervals_state", false)) {
            postCleanNow(prefs.getBoolean("key_pref_notication_after_clean", true));
        }
    }

    /**
     * Type 0 runs the depth clean and type 1, the default, the normal clean; any other value does
     * nothing.
     */
    public void cleanAtTime() {
        int key_pref_task_auto_clean_at_time_clean_type = prefs.getInt("key_pref_task_auto_clean_at_time_clean_type", 1);
        boolean eventLog = prefs.getBoolean("key_pref_notication_after_clean", true);
        LogUtil.info("LogicTaskAutoClean", "clean processes at time!");

        if (0 == key_pref_task_auto_clean_at_time_clean_type) {
            postDepthClean(eventLog);

        } else if (1 == key_pref_task_auto_clean_at_time_clean_type) {
            postCleanNow(eventLog);
        }
    }

    /**
     * Returns the package of the top task, or an empty string if the task list comes back empty.
     */
    public String getTopPackage() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most two tasks are requested, and only the first one's top activity is used.
        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(2);
        if (taskList.isEmpty()) {
            return "";
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = taskList.get(0);
        ComponentName componentName = runningTaskInfo.topActivity;
        return componentName.getPackageName();
    }
}
