package net.ixtano.himanager.ui.floatwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.ixtano.himanager.screenshot.ScreenShotService;
import net.ixtano.himanager.taskclean.FloatWindowManager;

/** The float window follows its setting; the screenshot waits for the share flag. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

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
