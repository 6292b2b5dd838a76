package net.ixtano.himanager.ui.floatwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncStatusObserver;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import net.ixtano.himanager.R;
import net.ixtano.himanager.screenshot.ScreenShotService;
import net.ixtano.himanager.taskclean.FloatWindowManager;
import net.ixtano.himanager.ui.common.WidgetMutiStateToggle;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

/** The float window follows its setting; the screenshot waits for the share flag. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FloatWindowTest.DeviceContentResolver.class)
public class FloatWindowTest {

    /** The phone's sync service takes status listeners; Robolectric's has none. */
    @Implements(ContentResolver.class)
    public static class DeviceContentResolver extends ShadowContentResolver {
        @Implementation
        protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
            return callback;
        }
    }

    @Before
    public void setUp() {
        // the window lives in a static for the process; each test's application gets its own
        ReflectionHelpers.setStaticField(FloatWindow.class, "instance", null);
    }

    @Test
    public void tapOnTheFloatWindowOpensItsPopup() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        FloatWindow window = FloatWindow.getInstance(app);
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActFloatWindowPop.class.getName(), started.getComponent().getClassName());

        ActFloatWindowPop pop = Robolectric.buildActivity(ActFloatWindowPop.class, started).setup().get();
        // the indicators leave room for the tabs and the current page
        assertTrue(pop.findViewById(R.id.pager).getHeight() > 0);
        TabHost tabs = pop.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(0);
        // the switch page: its Wi-Fi switch turns Wi-Fi off
        View wifiSwitch = pop.findViewById(R.id.toggle_wifi);
        assertTrue(wifiSwitch instanceof WidgetMutiStateToggle);
        wifiSwitch.performClick();
        assertFalse(wifi.isWifiEnabled());
        // the settings page holds the float window's own switch
        tabs.setCurrentTab(2);
        assertTrue(pop.findViewById(R.id.pref_float_window) instanceof WidgetSettingItem);
    }

    @Test
    public void floatWindowServiceFollowsTheSetting() {
        Application app = RuntimeEnvironment.getApplication();
        FloatWindowManager.getInstance(app).updateWindow(true, true);
        assertEquals(FloatWindowService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        FloatWindowManager.getInstance(app).updateWindow(false, true);
        assertEquals(FloatWindowService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void screenshotStaysLockedUntilShared() {
        Application app = RuntimeEnvironment.getApplication();
        FloatWindow window = FloatWindow.getInstance(app);
        ScreenshotLongPressHandler handler = new ScreenshotLongPressHandler(window);
        new ScreenshotTask(handler).run();
        assertNull(shadowOf(app).getNextStartedService());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("key_screenshot_share_activate", true).commit();
        new ScreenshotTask(handler).run();
        assertEquals(ScreenShotService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
