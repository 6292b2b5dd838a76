package net.ixtano.himanager.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ProviderInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.optimize.CheckItem;
import net.ixtano.himanager.optimize.CheckState;
import net.ixtano.himanager.ui.cleaner.FmCleanerCache;
import net.ixtano.himanager.ui.cleaner.FmCleanerConversation;
import net.ixtano.himanager.ui.cleaner.FmCleanerTrash;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** One-tap system check: the check scores the phone and lists what to fix; optimize fixes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemCheckTest.ProviderList.class)
public class SystemCheckTest {

    /** A device lists its content providers (maybe none); Robolectric's package manager gives null. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class ProviderList extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
            return new ArrayList<>();
        }
    }

    @Before
    public void setUp() {
        StartScreen.resetSingletons();
    }

    private static void waitFor(AsyncTask<?, ?, ?> task) throws InterruptedException {
        for (int i = 0; i < 2000 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
    }

    @Test
    public void checkShowsScoreAndItemsAndOptimizeFixesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the traffic monitor is off: the network item can be fixed by optimize
        new FlowSettings(app).setFlowServiceEnabled(false);
        // the SD card: 1000 blocks of 4 KB, 500 of them free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);

        Main main = StartScreen.startMain();
        main.findViewById(android.R.id.button1).performClick();
        FmActSysCheck activity = Robolectric.buildActivity(FmActSysCheck.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        FmActSysCheck$SysCheckFragment fragment = (FmActSysCheck$SysCheckFragment) activity
                .getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitFor(fragment.scanTask);

        assertTrue(fragment.hasProblem);
        int score = Integer.parseInt(((TextView) activity.findViewById(R.id.score)).getText().toString());
        assertTrue(score > 0 && score < 100);
        boolean networkToFix = false;
        String storage = null;
        for (Object item : fragment.resultAdapter.getAllItems()) {
            CheckItem checkItem = (CheckItem) item;
            networkToFix |= checkItem.title.equals(app.getString(R.string.optimize_tip_network))
                    && checkItem.state == CheckState.AUTO_OPTIMIZE;
            if (checkItem.title.equals(app.getString(R.string.optimize_tip_sdcard))) {
                storage = checkItem.summary;
            }
        }
        assertTrue(networkToFix);
        // the SD card item tells how much is free
        assertTrue(storage, storage.contains(FormatUtils.formatSize(500L * 4096)));

        // the cache, SD card, external SD card and conversation items open their cleaners in place;
        // back on the check, it scans again
        Object[][] opens = {{R.string.opt_clean_cache_title, FmCleanerCache.class},
                {R.string.optimize_tip_sdcard, FmCleanerTrash.class},
                {R.string.optimize_tip_ext_sdcard, FmCleanerTrash.class},
                {R.string.option_conversation, FmCleanerConversation.class}};
        for (Object[] open : opens) {
            for (Object item : fragment.resultAdapter.getAllItems()) {
                if (((CheckItem) item).title.equals(app.getString((Integer) open[0]))) {
                    ((CheckItem) item).getClickListener().onClick(null);
                }
            }
            activity.getSupportFragmentManager().executePendingTransactions();
            assertEquals(open[1], activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
            activity.getSupportFragmentManager().popBackStackImmediate();
            waitFor(fragment.scanTask);
        }

        activity.findViewById(android.R.id.button1).performClick();
        waitFor(fragment.otherTask);

        assertTrue(new FlowSettings(app).isFlowServiceEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aResultRowWithoutActionDoesNotRunTheActionOfTheRowItReuses() throws Exception {
        Main main = StartScreen.startMain();
        main.findViewById(android.R.id.button1).performClick();
        FmActSysCheck activity = Robolectric.buildActivity(FmActSysCheck.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final FmActSysCheck$SysCheckFragment fragment = (FmActSysCheck$SysCheckFragment) activity
                .getSupportFragmentManager().findFragmentById(R.id.content_frame);
        DeviceStandIns.await(() -> fragment.scanTask.getStatus() == AsyncTask.Status.FINISHED);

        ResultExpandableAdapter adapter = new ResultExpandableAdapter(fragment);
        final int[] taps = {0};
        CheckItem withAction = new CheckItem(CheckState.MANUAL_OPTIMIZE, "with action", "");
        withAction.setClickListener(v -> taps[0]++);
        adapter.addItem(withAction);
        adapter.addItem(new CheckItem(CheckState.MANUAL_OPTIMIZE, "without action", ""));
        View row = adapter.getChildView(0, 0, false, null, null);
        // the list recycles the first row for the second
        row = adapter.getChildView(0, 1, true, row, null);
        row.findViewById(R.id.setting_item_main).performClick();
        assertEquals(0, taps[0]);
    }
}
