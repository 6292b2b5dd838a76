/*
 * Keeps one process-wide FlowStatManager that starts or stops FlowStatService through a single
 * explicit intent, and offers static helpers for scheduling. getInstance keeps the context from
 * the first caller and ignores later contexts. ensureServiceRunning looks the service up among
 * running services by class name and starts it only when it is absent.
 */
package net.ixtano.himanager.net;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.service.FlowStatService;

public class FlowStatManager {
    private static FlowStatManager instance;
    /**
     * Static and shared by all callers; getInterval and setInterval only read and store it.
     */
    private static long interval = 1*60*1000; // 1 minute
    private Intent serviceIntent;
    private Context context;
    private FlowSettings collector;

    private FlowStatManager(Context c) {
        context = c;
        this.collector = new FlowSettings(c);
    }

    /**
     * Milliseconds until three seconds past the next full hour; the milliseconds of the current
     * second carry over. From 10:25:40.500 the target is 11:00:03.500, so 2,063,000 is returned.
     */
    public static final long millisToNextRun() {
        Calendar next = Calendar.getInstance();
        long millisNow = next.getTimeInMillis();

        next.add(Calendar.HOUR_OF_DAY, 1);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 3);

        long millisNext = next.getTimeInMillis();
        return millisNext - millisNow;
    }

    public static FlowStatManager getInstance(Context c) {
        if (instance == null) {
            instance = new FlowStatManager(c);
        }

        return instance;
    }

    public static void setInterval(long timeframe) {
        interval = timeframe;
    }

    public static boolean isServiceRunning(Context c, String serviceName) {
        ActivityManager manager = (ActivityManager) c
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 9999 running services and matches on the component's class name only.
        List<ActivityManager.RunningServiceInfo> serviceList = manager
                .getRunningServices(9999);

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceName.equals(serviceList.get(i).service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    public static long getInterval() {
        return interval;
    }

    public void startService2() {
        // The intent is built lazily and reused by both start and stop.
        if (serviceIntent == null) {
            serviceIntent = new Intent(context.getApplicationContext(),
                    FlowStatService.class);
        }

        context.getApplicationContext().startService(serviceIntent);
    }

    /**
     * Stops the service, also when it was started by an earlier instance or process.
     */
    public void stopService2() {
        if (serviceIntent == null) {
            serviceIntent = new Intent(context.getApplicationContext(),
                    FlowStatService.class);
        }

        context.getApplicationContext().stopService(serviceIntent);
    }

    public void ensureServiceRunning() {
        boolean serviceStarted = isServiceRunning(context,
                FlowStatService.class.getName());

        LogUtil.info(this, "serviceStarted:" + serviceStarted);

        if (!serviceStarted) {
            startService2();
        }
    }
}
