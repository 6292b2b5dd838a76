/*
 * Scans the device on a background thread and builds a CheckItem for each of up to eleven checks,
 * from network and process state through storage to conversations and history. Before each check,
 * a progress update with a null item carries only the check's name. After it, the item itself is
 * published, so onProgressUpdate on the UI thread adds its score and counts a step. The fragment
 * must implement CheckCallback, which receives every update and then, from onPostExecute, the
 * advice text. The final score is saved through CheckPointPrefs.
 */
package net.ixtano.himanager.optimize;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppListScanner;
import net.ixtano.himanager.autoclean.ComponentSwitcher;
import net.ixtano.himanager.cleaner.LogicCacheScan;
import net.ixtano.himanager.cleaner.LogicHistoryScan;
import net.ixtano.himanager.cleaner.SmsInfo;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.StorageManager;
import net.ixtano.himanager.common.VolumeInfo;
import net.ixtano.himanager.common.VolumeType;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.net.FlowStatsManager;

public class CheckScanTask extends AsyncTask<Void, Object, List<CheckItem>> {
    /**
     * Divisor for the progress percentage. Each published non-null item counts as one step, so 6
     * steps give 50.
     */
    int totalSteps = 12;
    /**
     * Incremented only in onProgressUpdate, once for each non-null item.
     */
    int completedSteps;
    Activity activity;
    CheckCallback listener;
    CheckItem currentItem;
    /**
     * Running sum of item scores. It is added to in onProgressUpdate and capped at 100 in
     * showResult.
     */
    float score;
    /**
     * Items collected by scan in check order and returned as the task's result.
     */
    List items;

    public CheckScanTask(Fragment fragment) {
        this.activity = fragment.getActivity();
        // The cast throws ClassCastException unless the fragment implements CheckCallback.
        this.listener = ((CheckCallback) fragment);
        this.completedSteps = 0;
        this.score = 0.0F;
        this.items = new ArrayList();
    }

    protected List<CheckItem> scan(Void... params) {
        boolean enabled;
        // A null item only announces the check being started, so the listener can show its name
        // without a step or any score being counted.
        publishProgress(new Object[] {
                null, this.activity.getString(R.string.optimize_tip_network)
        });

        FlowSettings checker = new FlowSettings(
                this.activity.getApplicationContext());

        enabled = checker.isFlowServiceEnabled();

        // OPTIMIZED when the flow service is already on. Otherwise it is AUTO_OPTIMIZE, so
        // OptimizeTask can switch the service on through NetworkCheckItem.execute.
        this.currentItem = new NetworkCheckItem(this,
                enabled ? CheckState.OPTIMIZED : CheckState.AUTO_OPTIMIZE,
                this.activity.getString(R.string.optimize_tip_network),
                this.activity.getString(enabled ? R.string.optimize_on : R.string.optimize_off),
                checker);

        this.currentItem.setClickListener(new SettingsClickListener(this));
        publishProgress(new Object[] {
                this.currentItem, this.activity.getString(R.string.optimize_tip_network)
        });
        this.items.add(this.currentItem);

        publishProgress(new Object[] {
                null, this.activity.getString(R.string.optimize_tip_task)
        });

        // The summary appends the number of cleanable processes to the label. An empty list means
        // nothing to clean, so the item is OPTIMIZED.
        List pkgList = ComponentSwitcher.getInstance(activity).getCleanableProcesses();
        String summary = this.activity.getString(R.string.optimize_clean_manual) + pkgList.size();

        this.currentItem = new ToggleCheckItem(this,
                pkgList.isEmpty() ? CheckState.OPTIMIZED : CheckState.AUTO_OPTIMIZE,
                this.activity.getString(R.string.optimize_tip_task),
                summary);
        this.currentItem.setClickListener(new TaskClickListener(this));
        publishProgress(new Object[] {
                this.currentItem, this.activity.getString(R.string.optimize_tip_task)
        });
        this.items.add(this.currentItem);

        publishProgress(new Object[] {
                null, this.activity.getString(R.string.optimize_tip_process)
        });

        ArrayList appList = new AppListScanner(this.activity, true, null).loadInstalledApps();

        summary = this.activity.getString(R.string.optimize_clean_clean) + appList.size();
        boolean rootAvailable = RootShell.getInstance(this.activity.getApplicationContext()).isRootAvailable();

        // Without root, the app-count summary is replaced by the root-denied and enable-root
        // texts. rootAvailable is also handed to the item.
        summary = rootAvailable ? summary : this.activity.getString(R.string.root_access_denied) + this.activity.getString(R.string.root_enable);
        this.currentItem = new ShellOptimizeItem(this,
                appList.isEmpty() ? CheckState.OPTIMIZED : CheckState.AUTO_OPTIMIZE,
                this.activity.getString(R.string.optimize_tip_process),
                summary,
                appList.size(),
                rootAvailable,
                appList);

        this.currentItem.setClickListener(new TaskMainClickListener(this));
        publishProgress(new Object[] {
                this.currentItem, this.activity.getString(R.string.optimize_tip_process)
        });
        this.items.add(this.currentItem);

        new LogicCacheScan(this.activity).scanAppEntryCache(new CacheScanListener(this));

        publishProgress(new Object[] {
                null, this.activity.getString(R.string.optimize_tip_netflow)
        });
        FlowPackageInfo statInfo = FlowStatsManager.getInstance(
                this.activity.getApplicationContext())
                .getActivePackageInfo();

        // Traffic info counts only when a package exists and its total is above zero. Otherwise
        // the item is MANUAL_OPTIMIZE and shows the statistics prompt.
        boolean hasInfo = (statInfo != null) && (statInfo.pkgTotal > 0L);

        // With daily statistics the total is formatted as a size; otherwise it goes through
        // formatTimeShort.
        String strInfo = hasInfo ? statInfo.isDailyStat() ? FormatUtils.formatSize(statInfo.pkgTotal)
                : FormatUtils.formatTimeShort(statInfo.pkgTotal)
                : this.activity.getString(R.string.optimize_clean_traffic_statistic);
        this.currentItem = new CheckItem(hasInfo ? CheckState.OPTIMIZED : CheckState.MANUAL_OPTIMIZE,
                this.activity.getString(R.string.optimize_tip_netflow),
                strInfo);

        this.currentItem.setClickListener(new NetFlowClickListener(this, statInfo));
        publishProgress(new Object[] {
                this.currentItem, this.activity.getString(R.string.optimize_tip_netflow)
        });
        this.items.add(this.currentItem);

        publishProgress(new Object[] {
                null, this.activity.getString(R.string.optimize_tip_ad_filter)
        });

        PreferenceHelper prefs = new PreferenceHelper(this.activity.getApplicationContext());

        // The ad filter counts as off unless ad_hold_state was stored as true. An off filter is
        // MANUAL_OPTIMIZE, which scores 5.
        enabled = prefs.getBoolean("ad_hold_state", false);
        this.currentItem = new CheckItem(enabled ? CheckState.OPTIMIZED : CheckState.MANUAL_OPTIMIZE,
                this.activity.getString(R.string.optimize_tip_ad_filter),
                this.activity.getString(enabled ? R.string.optimize_on : R.string.optimize_off));

        this.currentItem.setClickListener(new AdBlockerClickListener(this));

        publishProgress(new Object[] {
                this.currentItem, this.activity.getString(R.string.optimize_tip_ad_filter)
        });
        this.items.add(this.currentItem);

        publishProgress(new Object[] {
                null, this.activity.getString(R.string.txt_intercept_title)
        });
        // Unlike the ad filter, interception defaults to on when the preference is absent.
        enabled = prefs.getBoolean("key_pref_intercept_setting_intercept_state", true);
        this.currentItem = new CheckItem(enabled ? CheckState.OPTIMIZED : CheckState.MANUAL_OPTIMIZE,
                this.activity.getString(R.string.txt_intercept_title),
                this.activity.getString(enabled ? R.string.optimize_on : R.string.optimize_off));

        this.currentItem.setClickListener(new InterceptClickListener(this));
        publishProgress(new Object[] {
                this.currentItem, this.activity.getString(R.string.txt_intercept_title)
        });
        this.items.add(this.currentItem);

        publishProgress(new Object[] {
                null, this.activity.getString(R.string.optimize_tip_disk)
        });

        VolumeInfo volume = StorageManager.getInstance().getVolumeInfo(
                VolumeType.DATA);
        // When no data volume info exists this check is skipped entirely, so the scan adds one
        // item fewer.
        if (volume != null) {
            // Low means less than 5% free. With a total of 1000 and 40 available, 40 < 50, so the
            // item becomes MANUAL_OPTIMIZE and gets the low-storage note.
            boolean space_low = volume.available < volume.total * 0.05F;

            StringBuilder sb = new StringBuilder(this.activity.getString(R.string.optimize_clean_rom_space, FormatUtils.formatSize(volume.available)));

            if (space_low) {
                sb.append(",");
                sb.append(this.activity.getString(R.string.optimize_storage_low));
            }
            this.currentItem = new CheckItem(
                    space_low ? CheckState.MANUAL_OPTIMIZE : CheckState.OPTIMIZED,
                    this.activity.getString(R.string.optimize_tip_disk),
                    sb.toString());

            this.currentItem.setClickListener(new SoftMngClickListener(this));
            publishProgress(new Object[] {
                    this.currentItem, this.activity.getString(R.string.optimize_tip_disk)
            });
            this.items.add(this.currentItem);
        }

        publishProgress(new Object[] {
                null, this.activity.getString(R.string.optimize_tip_sdcard)
        });

        volume = StorageManager.getInstance().getVolumeInfo(VolumeType.SDCARD);

        boolean space_low = false;
        StringBuilder sb = new StringBuilder();
        // A missing or unmounted card is never treated as low, so the item stays OPTIMIZED and
        // shows the absence text.
        if ((volume != null) && (volume.mounted)) {
            space_low = volume.available < volume.total * 0.05F;
            sb.append(this.activity.getString(R.string.optimize_clean_rom_space, FormatUtils.formatSize(volume.available)));

            sb.append(",");
            sb.append(this.activity.getString(space_low ? R.string.optimize_sdcard_full : R.string.optimize_sdcard_sufficient));
        } else {
            sb.append(this.activity.getString(R.string.optimize_sdcard_absence));
        }
        this.currentItem = new CheckItem(
                space_low ? CheckState.MANUAL_OPTIMIZE : CheckState.OPTIMIZED,
                this.activity.getString(R.string.optimize_tip_sdcard),
                sb.toString());
        this.currentItem.setClickListener(new SdcardTrashClickListener(this));
        publishProgress(new Object[] {
                this.currentItem, this.activity.getString(R.string.optimize_tip_sdcard)
        });
        this.items.add(this.currentItem);

        publishProgress(new Object[] {
                null, this.activity.getString(R.string.optimize_tip_ext_sdcard)
        });

        volume = StorageManager.getInstance().getVolumeInfo(VolumeType.EXT_SDCARD);

        space_low = false;
        sb = new StringBuilder();
        // Same rule as the sdcard check, applied to the external card.
        if ((volume != null) && (volume.mounted)) {
            space_low = volume.available < volume.total * 0.05F;
            sb.append(this.activity.getString(R.string.optimize_clean_rom_space, FormatUtils.formatSize(volume.available)));

            sb.append(",");
            sb.append(this.activity.getString(space_low ? R.string.optimize_sdcard_full : R.string.optimize_sdcard_sufficient));
        } else {
            sb.append(this.activity.getString(R.string.optimize_sdcard_absence));
        }
        this.currentItem = new CheckItem(
                space_low ? CheckState.MANUAL_OPTIMIZE : CheckState.OPTIMIZED,
                this.activity.getString(R.string.optimize_tip_ext_sdcard),
                sb.toString());
        this.currentItem.setClickListener(new ExtSdcardTrashClickListener(this));
        publishProgress(new Object[] {
                this.currentItem, this.activity.getString(R.string.optimize_tip_ext_sdcard)
        });
        this.items.add(this.currentItem);

        publishProgress(new Object[] {
                null, this.activity.getString(R.string.option_conversation)
        });
        List smsList = SmsInfo.getAllSmsInfo(this.activity);

        CheckItem smsItem = new CheckItem(smsList.isEmpty() ? CheckState.OPTIMIZED : CheckState.MANUAL_OPTIMIZE,
                this.activity.getString(R.string.option_conversation),
                smsList.isEmpty() ? this.activity.getString(R.string.optimize_clean_conversation)
                        : this.activity.getString(R.string.optimize_clean_has_clean_conversation,
                                new Object[] {
                                    Integer.valueOf(smsList.size())
                                }));
        // fixed makes scoreFor return 8.4 for this item in every state. Remaining conversations
        // therefore show MANUAL_OPTIMIZE but never lower the score.
        smsItem.fixed = true;
        smsItem.setClickListener(new ConversationClickListener(this));
        publishProgress(new Object[] {
                smsItem, this.activity.getString(R.string.option_conversation)
        });
        this.items.add(smsItem);

        publishProgress(new Object[] {
                null, this.activity.getString(R.string.optimize_tip_history)
        });

        List hisList = new LogicHistoryScan(this.activity).scanAllHistory();

        CheckItem historyItem = new CheckItem(hisList.isEmpty() ? CheckState.OPTIMIZED : CheckState.MANUAL_OPTIMIZE,
                this.activity.getString(R.string.optimize_tip_history),
                hisList.isEmpty() ? this.activity.getString(R.string.optimize_clean_history)
                        : this.activity.getString(R.string.optimize_clean_has_clean_tips,
                                new Object[] {
                                    Integer.valueOf(hisList.size())
                                }));
        // As with the conversation item, history left to clean still scores 8.4.
        historyItem.fixed = true;
        historyItem.setClickListener(new HistoryClickListener(this));
        publishProgress(new Object[] {
                historyItem, this.activity.getString(R.string.optimize_tip_history)
        });
        this.items.add(historyItem);

        LogUtil.debug(this, "CheckResult-->" + this.totalSteps + "size:" + this.items.size());

        return this.items;
    }

    // publishProgress is protected; the cache scan listener reports through this.
    void publishItem(Object... values) {
        publishProgress(values);
    }

    /**
     * Picks advice by score band: 100 uses advices[3], 90 up to 100 uses [2], 50 up to 90 uses
     * [1], and below 50 uses [0]. For example, eleven items at 8.4 sum to 92.4 and select [2].
     */
    protected void showResult(List<CheckItem> result) {
        String[] advices = this.activity.getResources().getStringArray(R.array.optimize_advice);
        String advice = advices[0];
        // The cap is needed because twelve items at 8.4 would sum to 100.8.
        this.score = (this.score > 100.0F ? 100.0F : this.score);

        if (this.score == 100.0F)
            advice = advices[3];
        else if ((this.score < 100.0F) && (this.score >= 90.0F))
            advice = advices[2];
        else if ((this.score < 90.0F) && (this.score >= 50.0F))
            advice = advices[1];
        else if ((this.score < 50.0F) && (this.score >= 0.0F)) {
            advice = advices[0];
        }

        boolean hasAuto = false;
        boolean hasManual = false;

        Iterator it = result.iterator();
        while (it.hasNext()) {
            CheckItem item = (CheckItem) it.next();

            if ((!hasAuto) && (item.state == CheckState.AUTO_OPTIMIZE)) {
                hasAuto = true;
            }

            if ((!hasManual) && (item.state == CheckState.MANUAL_OPTIMIZE)) {
                hasManual = true;
            }
        }

        // hasResult is false only when some item needs the user and none can be fixed
        // automatically. In that case the advice is replaced by the has-manual text.
        boolean hasResult = (!hasManual) || (hasAuto);
        String strResult = hasResult ? advice
                : this.activity.getString(R.string.optimize_result_has_manual);
        this.listener.onCheckDone(hasResult, strResult);

        // Saves the truncated score, so 92.4 becomes "92".
        new CheckPointPrefs(this.activity.getApplicationContext()).setCheckPoint(String.valueOf((int) this.score));
    }

    @Override
    protected List<CheckItem> doInBackground(Void[] params) {
        // Runs on the background thread. publishProgress calls made from scan arrive in
        // onProgressUpdate on the UI thread.
        return scan(params);
    }

    @Override
    protected void onPostExecute(List<CheckItem> result) {
        // Runs on the UI thread with the list that scan returned.
        showResult(result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        CheckItem item = (CheckItem) values[0];
        String realType = (String) values[1];
        if (item != null) {
            // Only real items count a step and add score. Status-only updates still refresh the
            // progress text.
            ++this.completedSteps;
            this.score += item.getScore();
            LogUtil.debug(this, "mMark:" + this.score + "detail:" + item.title + item.summary);
        }
        // For example, 6 completed steps out of 12 give (int)(0.5 × 100) = 50.
        int progress = (int) ((float) this.completedSteps / this.totalSteps * 100.0F);

        // The score is truncated to an int, and the check name is placed into the
        // check_scanning_format string.
        this.listener.onCheckResult(item, progress, (int) this.score,
                this.activity.getString(R.string.check_scanning_format, realType));
    }
}
