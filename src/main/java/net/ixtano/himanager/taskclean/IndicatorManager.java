/*
 * Owns four periodic IndicatorTasks keyed by IndicatorType ordinal, plus the state they share:
 * handlers for UI and speed messages, the float window manager, preferences, a pause flag and a
 * sorted entry list. The handlers must be set before the tasks can deliver anything, because each
 * task checks its handler for null and skips sending when it is missing. setTaskEnabled starts or
 * stops one task by type.
 */
package net.ixtano.himanager.taskclean;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class IndicatorManager {
    private static IndicatorManager instance;

    /**
     * Static, but rebuilt by each constructor call. Each IndicatorTask starts its own
     * HandlerThread when it is created, so building the manager creates four threads.
     */
    private static SparseArray<IndicatorTask> indicatorTasks;

    Context context;
    AppPrefs prefs;
    FloatWindowManager floatWindow;

    Handler uiHandler;

    Handler speedHandler;

    /**
     * Read only by the SPEED_INFO run. While it is set, that run still sends its message, but with
     * an empty data bundle.
     */
    public static boolean paused; //暂停Speed Indicator的显示

    /**
     * Refilled by the MEM_INFO task, which sends a copy of it to the UI.
     */
    final static AppEntryComparator entrySorter = new AppEntryComparator(true);
    final static List<AppEntry> sortedEntries = new ArrayList<AppEntry>();

    public IndicatorManager(Context context) {
        indicatorTasks = new SparseArray<IndicatorTask>();
        // Periods are in milliseconds: 8000 for the memory, mobile and memory-info tasks and 2500
        // for speed, which IndicatorTask later switches between 2500 and 5000.
        indicatorTasks.append(IndicatorType.MEM_INDICATOR.ordinal(), new IndicatorTask(this, IndicatorType.MEM_INDICATOR, 8000));
        indicatorTasks.append(IndicatorType.MOBILE_INDICATOR.ordinal(), new IndicatorTask(this, IndicatorType.MOBILE_INDICATOR, 8000));
        indicatorTasks.append(IndicatorType.MEM_INFO.ordinal(), new IndicatorTask(this, IndicatorType.MEM_INFO, 8000));
        indicatorTasks.append(IndicatorType.SPEED_INFO.ordinal(), new IndicatorTask(this, IndicatorType.SPEED_INFO, 2500));

        this.context = context;
        // Both shared instances are built from the application context here, while the given
        // context is stored as is.
        this.floatWindow = FloatWindowManager.getInstance(context.getApplicationContext());
        this.prefs = AppPrefs.getInstance(context.getApplicationContext());
    }

    public static IndicatorManager getInstance(Context context) {
        if (instance == null) {
            instance = new IndicatorManager(context);
        }

        return instance;
    }

    public void setUiHandler(Handler h) {
        this.uiHandler = h;
    }

    public void setSpeedHandler(Handler h) {
        this.speedHandler = h;
    }

    /**
     * With all set, every task is started or stopped. Otherwise only the task whose key equals the
     * type's ordinal is affected, and the loop returns right after it. ALL has no registered task,
     * so with all unset it changes nothing.
     */
    void applyTaskState(boolean all, boolean enabled, boolean paused, IndicatorType type) {
        for (int index = 0; index < IndicatorManager.indicatorTasks.size(); index++) {
            IndicatorTask task = IndicatorManager.indicatorTasks.get(index);
            boolean typeEq = (IndicatorManager.indicatorTasks.keyAt(index) == type.ordinal());

            if (enabled) {
                if (all) {
                    task.start();
                } else {
                    if (typeEq) {
                        task.start();

                        return;
                    }
                }
            } else {
                if (all) {
                    task.stop();
                } else {
                    if (typeEq) {
                        task.stop();

                        return;
                    }
                }
            }
        }
    }

    /**
     * Always passes all as false, so exactly one task is affected, or none for ALL.
     */
    public void setTaskEnabled(IndicatorType type, boolean enable, boolean paused) {
        applyTaskState(false, enable, paused, type);
    }
}
