/*
 * Applies the side effects of a changed preference value and keeps its summary up to date. It
 * dispatches first on the preference type, then on the key, and always returns true so that the
 * framework accepts the new value. SettingsActivity registers one instance on every leaf
 * preference, and also calls it directly at load time with stored values to fill in summaries.
 */
package net.ixtano.himanager.ui.pref;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.RingtonePreference;
import android.text.TextUtils;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.DeviceTypeUtil;
import net.ixtano.himanager.autoclean.ShakeHelper;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.net.FlowStatManager;
import net.ixtano.himanager.net.StatusNotifier;
import net.ixtano.himanager.screenshot.ScreenShotHelper;
import net.ixtano.himanager.taskclean.FloatWindowManager;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * preference修改handler
 * 
 */
class PreferenceChangeHandler implements OnPreferenceChangeListener {

    final SettingsActivity activity;

    PreferenceChangeHandler(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Every value is read through its string form, so a Boolean and a String work the same; a
        // null value throws here.
        String val = value.toString();
        final String key = preference.getKey();

        if (preference instanceof CheckBoxPreference) {
            // Boolean.valueOf yields true only for "true" in any letter case; any other string
            // counts as unchecked.
            boolean isChecked = Boolean.valueOf(val);
            if (preference.getKey().equals(
                    "key_show_window"))
                FloatWindowManager.getInstance(activity.getApplicationContext())
                        .updateWindow(isChecked, true);

            // 常驻通知栏开关
            if (preference.getKey().equals(
                    "setting_show_ongoing_notification")) {
                // The flag is written through PreferenceHelper before the notifier is updated,
                // because the framework persists the new value only after this method returns.
                PreferenceHelper helper = new PreferenceHelper(
                        activity.getApplicationContext());
                helper.setBoolean("setting_show_ongoing_notification",
                        isChecked);

                if (isChecked) {
                    StatusNotifier.getInstance(
                            activity.getApplicationContext()).updateDefault();
                } else {
                    StatusNotifier.getInstance(
                            activity.getApplicationContext())
                            .cancelNotification();
                }
            }

            if (preference.getKey().equals("key_pref_shake_quicken")) {
                PreferenceHelper helper = new PreferenceHelper(
                        activity.getApplicationContext());
                helper.setBoolean("key_pref_shake_quicken", isChecked);

                if (isChecked) {
                    // A new ShakeHelper is created for each start and each stop call.
                    new ShakeHelper(activity.getApplicationContext()).start();
                } else {
                    new ShakeHelper(activity.getApplicationContext()).stop();
                }
            }

            // 对数据联网服务的监控
            if (key.equals("pref_enable_flow_service")) {
                if (isChecked)
                    FlowStatManager.getInstance(
                            activity.getApplicationContext()).startService2();
                else
                    FlowStatManager.getInstance(
                            activity.getApplicationContext()).stopService2();
            }

            // 开启时提示用户开启获取权限
            if (key.equals("key_screenshot_state") && isChecked) {
                // The permission prompt appears only when the screenshot switch is turned on and
                // sharing is not already active.
                if (!ScreenShotHelper.isShareActivated(activity)) {
                    ScreenShotHelper.showScreenshotPrompt(activity, false);
                }
            }

            if (key.equals("key_pref_shortcut_clean"))
                DeviceTypeUtil.setFlymeShortcutEnabled(
                        activity.getApplicationContext(), isChecked);

            if (key.equals("key_pref_shortcut_depthclean"))
                DeviceTypeUtil.setDepthCleanShortcutEnabled(
                        activity.getApplicationContext(), isChecked);

            // Turning high-speed mode on shows an informational dialog with a no-op OK action;
            // turning it off does nothing here.
            if (key.equals("key_pref_high_model")) {

                if (isChecked) {
                    new DialogHelper(activity).showCheckDialog(
                            activity.getString(R.string.pref_high_speed_title),
                            activity.getString(R.string.pref_high_speed_msg),
                            "", null,
                            activity.getString(R.string.btn_cancel),
                            "key_pref_nolonger_tip_open_high_model",
                            false, false,
                            activity.getString(android.R.string.ok),
                            new NoOpClickListener(this), "", null);
                }
            } // 监听电池电量变化
            else if (key
                    .equals("key_pref_battery_state")) {
                // Any change of the battery state switch exits the process and then starts the
                // service again.
                IntentHelper.exitProcess(activity);
                IntentHelper.startHiManagerService(activity);
            }

        } else if (preference instanceof ListPreference) {

            final ListPreference listPreference = (ListPreference) preference;

            // findIndexOfValue returns -1 for an unknown value, which falls back to 0 when entries
            // exist. For example, with entries [A, B] and value "" the index is 0 and the summary
            // is "A"; with null entries the index stays -1 and the summary becomes null.
            int idx = listPreference.findIndexOfValue(val);
            if (listPreference.getEntries() != null
                    && listPreference.getEntries().length > 0) {
                if (idx == -1) {
                    idx = 0;
                }
            }
            CharSequence summary;
            if (idx >= 0 && listPreference.getEntries() != null) {
                summary = listPreference.getEntries()[idx];
            } else {
                summary = "";
            }

            // A trailing % is doubled to %%, the escaped form of a literal percent sign in a
            // format string; for example, entry "50%" becomes summary "50%%".
            if (summary.length() > 0
                    && summary.subSequence(summary.length() - 1,
                            summary.length()).equals("%")) {
                summary = summary + "%";
            }
            // A negative index, which occurs only when no entries are present, clears the summary.
            preference.setSummary(idx < 0 ? null : summary);

        } else if (preference instanceof RingtonePreference) {

            // The isEmpty result is not used, so a ringtone change leaves the summary unchanged.
            TextUtils.isEmpty(val);
        } // 对switchPreference的处理
        else if (preference instanceof HMTogglePreference) {

            // The value is read through its string form, so a Boolean or a String both work.
            boolean isChecked = Boolean.valueOf(val);

            // 对数据联网服务的监控
            if (key.equals("pref_enable_flow_service")) {
                if (isChecked)
                    FlowStatManager.getInstance(
                            activity.getApplicationContext()).startService2();
                else
                    FlowStatManager.getInstance(
                            activity.getApplicationContext()).stopService2();
            }

        } else {
            // Any other preference type shows its new value as entered, verbatim, as its summary.
            preference.setSummary(val);
        }

        // Returning true for every branch means the change is always accepted and stored.
        return true;
    }

}
