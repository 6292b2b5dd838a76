/*
 * Compound view that shows RAM, storage and CPU usage as three progress indicators. Storage is
 * read once, at construction. RAM and CPU are sampled by updateCpuInfo, which packs the results
 * into a Bundle and a VolumeInfo and posts them to uiHandler as messages 1 and 2. Sampling runs on
 * the application's secondary background handler from attach to detach. CPU load comes from the
 * difference between two snapshots in a row, so each call depends on the one before.
 */
package net.ixtano.himanager.ui.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.text.DecimalFormat;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.ComponentSwitcher;
import net.ixtano.himanager.autoclean.CpuSnapshot;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.VolumeInfo;
import net.ixtano.himanager.common.VolumeType;
import net.ixtano.himanager.ui.common.WidgetProgressIndicator;

public class WidgetCpuRamRomInfo extends LinearLayout {

    private WidgetProgressIndicator ramIndicator;
    private WidgetProgressIndicator romIndicator;
    private WidgetProgressIndicator cpuIndicator;
    
    /**
     * Receives message 1, holding a CPU Bundle, and message 2, holding a RAM VolumeInfo, from
     * updateCpuInfo.
     */
    Handler uiHandler = new WidgetInfoHandler(this);

    /**
     * Built once and reused across attach and detach. It is posted as a Runnable and never started
     * as a thread here.
     */
    Thread refreshThread;
    /**
     * The previous CPU sample. It is null until the first call, which only records a baseline and
     * reports a load of 0.
     */
    private CpuSnapshot prevCpuStat;
    private CpuSnapshot curCpuStat;

    public WidgetCpuRamRomInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fm_task_info, this, true);
        ramIndicator = (WidgetProgressIndicator) findViewById(R.id.ramIndicator);
        romIndicator = (WidgetProgressIndicator) findViewById(R.id.romIndicator);
        cpuIndicator = (WidgetProgressIndicator) findViewById(R.id.cpuIndicator);
        setRomInfo(StorageManager.getInstance().getVolumeInfo(VolumeType.DATA));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setRefreshing(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setRefreshing(false);
    }

    final void updateCpuInfo() {
        float percent = 0;
        // The current frequency divided by 1000. It is reported when no usable maximum frequency
        // exists.
        long hz = (long) (ComponentSwitcher.getCpuFrequency() / 1000f);
        if (prevCpuStat == null) {
            prevCpuStat = ComponentSwitcher.getCpuStat();
        } else {
            curCpuStat = ComponentSwitcher.getCpuStat();

            // Load is the busy time over the total time between two samples. An idle difference of
            // 60, with user 30, nice 0 and system 10, gives a total of 100 and a percent of 0.4.
            long idle = curCpuStat.idleTime - prevCpuStat.idleTime;
            float total = curCpuStat.userTime - prevCpuStat.userTime
                    + (curCpuStat.niceTime - prevCpuStat.niceTime)
                    + (curCpuStat.systemTime - prevCpuStat.systemTime) + idle;
            percent = (total - idle) / total;

            // The current sample becomes the baseline for the next call.
            prevCpuStat = curCpuStat;
        }
        
        long totalRam = ComponentSwitcher.getTotalMemory();
        long availableRam = ComponentSwitcher.getAvailableMemory(getContext());
        VolumeInfo ramVolumeInfo = new VolumeInfo();
        ramVolumeInfo.total = totalRam;
        ramVolumeInfo.available = availableRam;
        // used is filled in here, but setRamInfo works it out again from total and available.
        ramVolumeInfo.used = totalRam - availableRam;
        Bundle cpuInfo = new Bundle();
        DecimalFormat df = new DecimalFormat("#0.0");
        String cpuFreqHighest = ComponentSwitcher.getCpuMaxFrequency();
        // Only a non-empty, digits-only maximum is parsed. Otherwise the processor name and hz are
        // sent.
        if (!TextUtils.isEmpty(cpuFreqHighest) && TextUtils.isDigitsOnly(cpuFreqHighest)) {
            // Divided by 1000 and shown in GHZ from 1000 up. 1800000 becomes 1800 and then 1.8GHZ,
            // while 800000 becomes 800MHZ. A result of 0 falls back to the processor name.
            long freqHigh = Long.parseLong(cpuFreqHighest) / 1000;
            String high = freqHigh <= 0 ? ComponentSwitcher.getCpuInfo().processor
                    : (getContext().getString(R.string.pref_cpu_highest) + (freqHigh >= 1000 ? df.format(freqHigh / 1000f)
                            + "GHZ" : freqHigh + "MHZ"));
            cpuInfo.putString("key_cpu_hightest", high);
            // The current frequency is estimated as the maximum times the load, so 1800 times 0.4
            // gives 720. On the first call the percent is 0, so the estimate is 0.
            long cur = (long) (freqHigh > 0 ? freqHigh * percent : hz);
            cpuInfo.putLong("key_cpu_curfre", cur);
        } else {
            cpuInfo.putString("key_cpu_hightest", ComponentSwitcher.getCpuInfo().processor);
            cpuInfo.putLong("key_cpu_curfre", hz);
        }
        cpuInfo.putFloat("key_cpu_percent", percent);
        // No view is touched here. Results go to uiHandler as message 1 for CPU and message 2 for
        // RAM.
        uiHandler.obtainMessage(1, cpuInfo).sendToTarget();
        uiHandler.obtainMessage(2, ramVolumeInfo).sendToTarget();
    }

    final void setCpuInfo(String rawInfo, long hz, float percent) {
        DecimalFormat df = new DecimalFormat("#0.0");
        String cpuText = rawInfo;
        // A frequency of 0 or less gives an empty text. Otherwise it follows the pref_cpu_cur_fre
        // label, in GHZ from 1000 up: 1500 shows 1.5GHZ and 720 shows 720MHZ.
        String mhz = hz > 0 ? ((getContext().getString(R.string.pref_cpu_cur_fre)) + (hz >= 1000 ? df.format(hz / 1000f)
                + "GHZ" : hz + "MHZ")) : "";
        cpuIndicator.setTexts(cpuText, cpuText, mhz);
        // A load fraction of 0.4 becomes progress 40, and the cast drops any fraction.
        cpuIndicator.setProgress((int) (percent * 100));
    }

    /**
     * Attach posts the shared runnable on the secondary handler. Detach removes any posts of it
     * that are still waiting, which stops a run that has not begun.
     */
    private void setRefreshing(boolean refreshing) {
        HiManagerApplication application = (HiManagerApplication) getContext()
                .getApplicationContext();
        if (refreshing) {
            if (refreshThread == null) {
                refreshThread = new WidgetRefreshThread(this, application);
            }
            application.getBackgroundHandler().getSecondaryHandler().post(refreshThread);
        } else {
            application.getBackgroundHandler().getSecondaryHandler().removeCallbacks(refreshThread);
        }
    }

    final void setRamInfo(VolumeInfo ramVolumeInfo) {
        long total = ramVolumeInfo.total;
        long available = ramVolumeInfo.available;
        // Used memory is total minus available, and the used field of the argument is ignored.
        long used = total - available;
        // 设置内存信息
        int progress = 0;
        String sizeTotal = getContext().getString(R.string.sdsize_total_text,
                FormatUtils.formatSize(total));
        String sizeUsed = getContext().getString(R.string.sdsize_used_text,
                FormatUtils.formatSize(used));
        String sizeAvailable = getContext().getString(R.string.sdsize_available_text,
                FormatUtils.formatSize(available));
        // A total of zero leaves progress at 0 instead of dividing by zero. Otherwise 3 GB used of
        // 4 GB gives 75.
        if (total != 0) {
            float percent = ((float) used / total) * 100;
            progress = (int) percent;
        }
        ramIndicator.setTexts(sizeTotal, sizeUsed, sizeAvailable);
        ramIndicator.setProgress(progress);
    }

    private void setRomInfo(VolumeInfo romVolumeInfo) {
        long sdTotal = romVolumeInfo.total;
        // Unlike RAM, storage takes the used figure from the VolumeInfo as given.
        long sdUsed = romVolumeInfo.used;
        // 设置ROM信息
        int progress = 0;
        String sizeTotal = getContext().getString(R.string.sdsize_total_text,
                FormatUtils.formatSize(sdTotal));
        String sizeUsed = getContext().getString(R.string.sdsize_used_text,
                FormatUtils.formatSize(sdUsed));
        String sizeAvailable = getContext().getString(R.string.sdsize_available_text,
                FormatUtils.formatSize(romVolumeInfo.available));
        // Uses the same zero check as RAM. Progress is the used percentage with the fraction
        // dropped.
        if (sdTotal != 0) {
            float percent = ((float) sdUsed / sdTotal) * 100;
            progress = (int) percent;
        }
        romIndicator.setTexts(sizeTotal, sizeUsed, sizeAvailable);
        romIndicator.setProgress(progress);
    }
}
