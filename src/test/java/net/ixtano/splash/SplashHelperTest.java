package net.ixtano.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.Calendar;

import net.ixtano.common.Loopback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash screen is shown at start and closed after its time; at most 3 times a day without an ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashHelperTest {
    private final boolean[] shown = new boolean[2];
    private final SplashCallback callback = new SplashCallback() {
        public void onSplashShown() {
            shown[0] = true;
        }

        public void onSplashDismissed() {
            shown[1] = true;
        }
    };

    @Before
    public void noNetwork() throws Exception {
        Loopback.start();
    }

    @Test
    public void showsSplashAndClosesItAfterItsTime() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SplashHelper.showSplash(main, "HiManager", android.R.drawable.sym_def_app_icon, 50L, 3, callback));

        Intent splashIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Splash.class.getName(), splashIntent.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, splashIntent).setup().get();
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(((TextView) splash.findViewById(ResourceIds.tv_splash_copyright)).getText().toString().contains(year));

        for (int i = 0; i < 300 && !shown[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown[0] && shown[1]);
        assertEquals(1, SplashHelper.getShowAction(main));
    }

    @Test
    public void noSplashOnceShownThreeTimes() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        SplashHelper.setShowAction(main, 3);
        assertFalse(SplashHelper.showSplash(main, "HiManager", android.R.drawable.sym_def_app_icon, 50L, 3, callback));
    }
}
