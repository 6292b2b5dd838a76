package net.ixtano.himanager.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.autoclean.TaskAutoCleaner;
import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.ui.common.WheelView;
import net.ixtano.himanager.ui.common.WidgetSettingItemCheckEdit;

/** One-tap speed-up, the whitelist editor, the one-tap clean shortcut on two running apps, and the clean at a time. */
@RunWith(RobolectricTestRunner.class)
public class SpeedUpTest {
    private Context context;

    @Before
    public void runningApps() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        context = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        int pid = 100;
        for (String pkg : new String[] {"com.example.game", "com.example.mail"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.sourceDir = "/tmp/" + pkg + ".apk";
            DeviceStandIns.installLaunchable(context, info);
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, pid++, new String[] {pkg});
            processes.add(process);
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("key_pref_process_clean_wlist", "com.example.mail,").commit();
    }

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void oneTapSpeedUpCleansAllButTheWhitelist() {
        FmTaskMain screen = Robolectric.buildActivity(FmTaskMain.class).setup().get();
        settle();
        assertEquals(1, screen.selectedApps.size());
        assertEquals("com.example.game", ((AppInfo) screen.selectedApps.get(0)).packageName);

        screen.findViewById(R.id.v_progress).findViewById(android.R.id.button1).performClick();
        settle();

        assertEquals(1, screen.processCount);
        assertEquals(ButtonState.BACK, screen.progressButton.getButtonState());
    }

    @Test
    public void scanFinishesAfterTheScreenIsPausedAndResumed() {
        PausedExecutorService scans = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(scans);
        // a dialog over the screen pauses it while its scans still run
        FmTaskMain screen = Robolectric.buildActivity(FmTaskMain.class).setup().pause().resume().get();
        scans.runAll();
        settle();
        assertEquals(1, screen.selectedApps.size());
    }

    @Test
    public void processPageListsTheRunningApps() {
        FmTaskMain main = Robolectric.buildActivity(FmTaskMain.class).setup().get();
        settle();
        main.findViewById(R.id.wit_clean_processes).findViewById(R.id.setting_item_main).performClick();
        FmActTaskMain screen = Robolectric.buildActivity(FmActTaskMain.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        FmProcess page = null;
        for (Object fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FmProcess) page = (FmProcess) fragment;
        }
        page.listView.expandGroup(0);
        android.view.View row = page.adapter.getChildView(0, 0, false, null, page.listView);
        assertEquals("com.example.mail",
                ((android.widget.TextView) row.findViewById(android.R.id.title)).getText().toString());
        // the whitelisted app is left unchecked
        assertTrue(!((android.widget.CheckBox) row.findViewById(android.R.id.checkbox)).isChecked());
    }

    @Test
    public void whitelistEditorSavesTheCheckedApps() {
        FmWListMgt screen = Robolectric.buildActivity(FmWListMgt.class).setup().get();
        settle();
        screen.listAdapter.setAllChecked(true);
        screen.findViewById(android.R.id.button1).findViewById(android.R.id.text1).performClick();
        settle();

        String saved = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("key_pref_process_clean_wlist", "");
        assertTrue(saved, saved.contains("com.example.game,") && saved.contains("com.example.mail,"));
        assertTrue(screen.isFinishing());
        assertEquals("action_wlist_changed",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void whitelistEditorListsAnAppWithAStyledLabel() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.news";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = "/tmp/com.example.news.apk";
        info.applicationInfo.nonLocalizedLabel = new android.text.SpannedString("News");
        DeviceStandIns.installLaunchable(context, info);
        FmWListMgt screen = Robolectric.buildActivity(FmWListMgt.class).setup().get();
        settle();
        assertEquals(3, screen.listAdapter.getChildrenCount(0));
    }

    @Test
    public void cleanShortcutCleansWithoutAScreenAndAnswersTheLauncher() {
        TaskCleanerShortcut shortcut = Robolectric.buildActivity(TaskCleanerShortcut.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        settle();
        assertTrue(shortcut.isFinishing());
        // ToastUtils shows its text in a custom TextView, so the toast's own text stays empty.
        String toast = ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString();
        assertTrue(toast, toast.startsWith(context.getString(R.string.shortcut_task_result))
                || toast.equals(context.getString(R.string.none_task_clean)));

        TaskCleanerShortcut create = Robolectric.buildActivity(TaskCleanerShortcut.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        Intent result = shadowOf(create).getResultIntent();
        assertEquals(TaskCleanerShortcut.class.getName(),
                ((Intent) result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
    }

    @Test
    public void taskManagerPagerOpensOnTheAskedPage() {
        FmActTaskMain screen = Robolectric.buildActivity(FmActTaskMain.class,
                new Intent().putExtra("FocusItem", 2)).setup().get();
        settle();
        assertEquals(Arrays.asList(android.view.View.GONE),
                Arrays.asList(screen.findViewById(R.id.actionbar_custom_view_image1).getVisibility()));
        assertTrue(screen.autoStartFragment != null);
    }

    @Test
    public void autoCleanRunsWhenNoTaskIsInFront() {
        // the clean from an alarm or the shake runs with no task of this app open: the task list is empty
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_pref_high_model", true).commit();
        ReflectionHelpers.setStaticField(TaskAutoCleaner.class, "instance", null);
        TaskAutoCleaner.getInstance(context).cleanProcesses(false);
    }

    @Test
    public void cleanAtTimeIsScheduledForTheTimePicked() {
        // the process-wide scheduler would keep an earlier test's alarm service
        ReflectionHelpers.setStaticField(TaskAutoCleaner.class, "instance", null);
        FmActTaskMain screen = Robolectric.buildActivity(FmActTaskMain.class,
                new Intent().putExtra("FocusItem", 2)).setup().get();
        settle();
        WidgetSettingItemCheckEdit cleanAtTime = (WidgetSettingItemCheckEdit) screen.findViewById(R.id.wit_rt_clean);
        cleanAtTime.getCheckBox().performClick();
        cleanAtTime.getEditText().performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheelView_hours)).setCurrentItem(7);
        ((WheelView) picker.findViewById(R.id.wheelView_minutes)).setCurrentItem(5);
        picker.findViewById(android.R.id.button1).performClick();
        settle();

        assertEquals("07:05", cleanAtTime.getEditText().getText().toString());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().triggerAtTime);
        assertEquals(Arrays.asList(7, 5), Arrays.asList(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
    }
}
