/*
 * Periodic job bound to one IndicatorType that runs on its own HandlerThread and sends what it
 * gathers as a Message to a handler held by IndicatorManager. The memory and mobile types send
 * usage figures. MEM_INFO sends a snapshot of launchable processes sorted by traffic. SPEED_INFO
 * samples network speed and decides whether the floating bar should show. start posts the first
 * run, and each run reposts itself after delayMillis until stop sets the flag, removes pending
 * runs and notifies the UI handler.
 */
package net.ixtano.himanager.taskclean;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.autoclean.ComponentSwitcher;
import net.ixtano.himanager.net.FlowStatsManager;

class IndicatorTask implements Runnable {
    final IndicatorManager manager;

    /**
     * Checked at the end of run and set by stop, so a run already in progress does not repost
     * itself.
     */
    private boolean stopped;
    private HandlerThread thread;
    private Handler handler;
    private IndicatorType type;
    private long delayMillis;

    /**
     * Number of consecutive SPEED_INFO samples with zero speed, capped at 4; it drives the longer
     * polling interval.
     */
    private int idleCount;

    public IndicatorTask(IndicatorManager manager, IndicatorType type, long delayMillis) {
        this.manager = manager;
        // The thread is named after the type and started at once, so its looper exists for the
        // Handler built below.
        this.thread = new HandlerThread(type.name());
        this.thread.start();

        this.handler = new Handler(this.thread.getLooper());

        this.type = type;
        this.delayMillis = delayMillis;
    }

    /**
     * Posting to this task's own handler makes run execute on its thread, not the caller's.
     * Calling start twice queues two runs, and each of them keeps reposting.
     */
    public void start() {
        this.stopped = false;
        this.handler.post(this);
    }

    public void stop() {
        this.stopped = true;
        // Drops every pending post of this task from the queue.
        this.handler.removeCallbacks(this);

        if (this.manager.uiHandler != null) {
            // Stop notice: what is the type's ordinal and arg1 is 300.
            Message msg = this.manager.uiHandler.obtainMessage(type.ordinal());
            msg.arg1 = 300;
            msg.sendToTarget();
        }
    }

    @Override
    public void run() {
        // The three reporting types do their work only when a UI handler is set; the reposting at
        // the end happens regardless.
        if (this.manager.uiHandler != null) {
            if (this.type == IndicatorType.MEM_INDICATOR) {
                Message msg = this.manager.uiHandler.obtainMessage(this.type.ordinal());
                // Used memory is total minus available; the total is queried a second time for the
                // second value.
                msg.getData().putLong("extra_mem_used", ComponentSwitcher.getTotalMemory() - ComponentSwitcher.getAvailableMemory(this.manager.context));
                msg.getData().putLong("extra_mem_total", ComponentSwitcher.getTotalMemory());
                msg.sendToTarget();
            }

            if (this.type == IndicatorType.MOBILE_INDICATOR) {
                Message msg = this.manager.uiHandler.obtainMessage(this.type.ordinal());
                msg.getData().putSerializable("extra_flow_packageinfo",
                        FlowStatsManager.getInstance(this.manager.context.getApplicationContext()).getActivePackageInfo());
                msg.sendToTarget();
            }

            // Rebuilds the shared list on this thread, sorts it by traffic descending, and passes
            // a copy of the list to the UI.
            if (this.type == IndicatorType.MEM_INFO) {
                LogUtil.debug(this, "MEM_INFO: start " + Calendar.getInstance().toString());
                long startTime = System.currentTimeMillis();

                Message msg = this.manager.uiHandler.obtainMessage(this.type.ordinal());

                List<AppInfo> taskInfos = ComponentSwitcher.getInstance(this.manager.context).getLaunchableProcesses();
                IndicatorManager.sortedEntries.clear();
                for (AppInfo info : taskInfos) {
                    // Each entry is marked checked and resolves its package info as it is built.
                    AppEntry entry = new AppEntry(this.manager.context, info, true);
                    IndicatorManager.sortedEntries.add(entry);
                }

                // entrySorter compares by trafficBytes, largest first.
                Collections.sort(IndicatorManager.sortedEntries, IndicatorManager.entrySorter);

                msg.obj = new ArrayList<AppEntry>(IndicatorManager.sortedEntries);
                msg.sendToTarget();

                long endTime = System.currentTimeMillis();
                LogUtil.debug(this, "MEM_INFO END: " + (endTime - startTime));
            }
        }

        // SPEED_INFO depends only on the speed handler, not on the UI handler.
        if (this.type == IndicatorType.SPEED_INFO && this.manager.speedHandler != null) {
            Message msg = this.manager.speedHandler.obtainMessage(this.type.ordinal());

            if (!IndicatorManager.paused) {
                boolean isWifi = false;

                float memPercent = this.manager.floatWindow.getMemUsedRatio();
                int memThreshold = this.manager.prefs.getMemPercentToShow();

                long totalSpeed = 0L;

                // Measures against the previous call, which was one polling interval earlier.
                SpeedInfo sinfo = NetSpeedMonitor.sampleSpeed(this.manager.context);
                if (sinfo != null) {
                    totalSpeed = sinfo.bytesPerSecond;
                    isWifi = sinfo.type == "wifi" ? true : false;
                }

                // Starts from the stored show flag, which the steps below can only turn off.
                // Traced per flag pair: with memory on, and net either on or off, the bar needs
                // 100 × memPercent above the threshold, for example 0.62 and 50 give 62 > 50, so
                // it shows. With net only, the speed must be above 0. With neither flag set, the
                // stored value stands.
                boolean showWindow = this.manager.prefs.isShowWindow();

                // 只显示网速时需有网速；显示内存时内存占用需超过阀值
                if (!this.manager.prefs.isShowWindowNet()
                        || this.manager.prefs.isShowWindowMem()) {
                    if (showWindow) {
                        if (this.manager.prefs.isShowWindowNet()
                                || this.manager.prefs.isShowWindowMem()) {
                            if ((this.manager.prefs.isShowWindowNet() && this.manager.prefs.isShowWindowMem())
                                    || (!this.manager.prefs.isShowWindowNet() && this.manager.prefs.isShowWindowMem())) {
                                showWindow = 100 * memPercent > memThreshold;
                            }
                        }
                    }
                } else {
                    if (showWindow) {
                        showWindow = totalSpeed > 0;
                    }
                }

                // 判断是否只在桌面显示
                if (showWindow) {
                    // Checked only while still showing, so the running-task query is skipped
                    // otherwise.
                    if (this.manager.prefs.isShowHomeOnly()) {
                        showWindow = this.manager.floatWindow.isHomeForeground();
                    }
                }

                // Sent as extra_fltwinbar_show_delay: 0 when showing and 1000 when hiding.
                long showDelay = 0;
                if (!showWindow) {
                    showDelay = 1000;
                }

                // 是否显示网速
                boolean showNetSpeed = totalSpeed > 0;

                // Counts up to 4 idle samples and resets on any traffic; four zero-speed runs in a
                // row give idleCount 4.
                if (!showNetSpeed) {
                    if (this.idleCount < 4) {
                        this.idleCount++;
                    }
                } else {
                    this.idleCount = 0;
                }

                msg.getData().putLong("extra_fltwinbar_show_delay", showDelay);
                msg.getData().putBoolean("extra_fltwinbar_show", showWindow);
                msg.getData().putBoolean("extra_fltwinbar_net_iswifi", isWifi);
                msg.getData().putLong("extra_fltwinbar_net_totalspeed", totalSpeed);
                msg.getData().putFloat("extra_fltwinbar_mem_percent", memPercent);
                msg.getData().putBoolean("extra_fltwinbar_net_showspeed", showNetSpeed);
            }

            msg.sendToTarget();
        }

        if (!this.stopped) {
            if (this.type == IndicatorType.SPEED_INFO) {
                // After four idle samples (idleCount 4 > 3) the interval becomes 5000 ms, and
                // otherwise it is 2500 ms; the first traffic brings it back to 2500. The count
                // changes only while not paused, so pausing keeps the last interval.
                this.delayMillis = (this.idleCount > 3) ? 5 * 1000 : 5 * 1000 / 2;
            }

            // The other types keep the period given at construction.
            this.handler.postDelayed(this, this.delayMillis);
        }
    }
}
