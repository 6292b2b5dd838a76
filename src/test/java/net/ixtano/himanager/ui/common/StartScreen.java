package net.ixtano.himanager.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.net.StatusNotifier;
import net.ixtano.himanager.provider.ContentDatabase;
import net.ixtano.himanager.service.HiManagerService;
import net.ixtano.himanager.ui.adintercepter.FmAdBlockerMain;
import net.ixtano.himanager.ui.cleaner.FmActCleanerMain;
import net.ixtano.himanager.ui.intercepter.ActMainIntercept;
import net.ixtano.himanager.ui.net.NetMain;
import net.ixtano.himanager.ui.power.ActPowerMain;
import net.ixtano.himanager.ui.softmng.FmSoftMng;
import net.ixtano.himanager.ui.task.FmTaskMain;
import net.ixtano.splash.SplashHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program's start, run under Robolectric: Main with HiManagerApplication and the root-shell
 * stand-in. It checks the start job and writes the home screen to target/start.png (or prints
 * the view tree where drawing fails):
 *
 * <pre>mvn -B -q test -Dtest=StartScreen</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceStandIns.DeviceTabActivity.class)
public class StartScreen {

    /**
     * The app keeps some objects in static fields for the life of its process; each test gets
     * its own application, so they are dropped before it.
     */
    public static void resetSingletons() {
        ReflectionHelpers.setStaticField(ContentDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(StatusNotifier.class, "instance", null);
    }

    @Before
    public void setUp() {
        resetSingletons();
        // No network: the servers in the code are placeholders and are never reached.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Starts Main as the launcher does, waits for its start-up work and returns it. */
    static Main startMain() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The splash has had its showings for today, so Main starts up directly.
        SplashHelper.setShowAction(app, 3);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // initServices runs on the background handler; wait until it is through.
        final CountDownLatch done = new CountDownLatch(1);
        ((HiManagerApplication) app).getBackgroundHandler().getSecondaryHandler().post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void startsAndShowsTheDashboard() throws Exception {
        Main main = startMain();
        Application app = RuntimeEnvironment.getApplication();

        // initServices started the core service
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(HiManagerService.class.getName(), service.getComponent().getClassName());
        // ... and went on to the home-screen shortcut
        boolean shortcut = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            shortcut |= "com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction());
        }
        assertTrue(shortcut);

        // the dashboard and its tiles
        for (int id : new int[] {R.id.health_view, R.id.power_view, R.id.clean_view, R.id.ad_view,
                R.id.health_module, R.id.power_module, R.id.privacy_module, R.id.clean_module,
                android.R.id.button1, R.id.score}) {
            View view = main.findViewById(id);
            assertNotNull(main.getResources().getResourceEntryName(id), view);
            assertEquals(View.VISIBLE, view.getVisibility());
        }
        assertEquals(main.getString(R.string.app_title), main.getTitleText());

        writeScreen(main.getWindow().getDecorView(), new File("target/start.png"));
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        Main main = startMain();
        Object[][] tiles = {
                {R.id.health_module, FmSoftMng.class},
                {R.id.power_module, ActPowerMain.class},
                {R.id.clean_module, FmActCleanerMain.class},
                {android.R.id.button1, FmActSysCheck.class},
                {R.id.health_view, NetMain.class},
                {R.id.power_view, ActMainIntercept.class},
                {R.id.clean_view, FmTaskMain.class},
                {R.id.ad_view, FmAdBlockerMain.class}};
        for (Object[] tile : tiles) {
            // the screen it starts opens and shows its content
            Activity screen = openFromTile(main, (Integer) tile[0], ((Class<?>) tile[1]).asSubclass(Activity.class));
            shadowOf(Looper.getMainLooper()).idle();
            View root = screen.findViewById(android.R.id.content);
            assertTrue(screen.getClass().getName(), ((ViewGroup) root).getChildCount() > 0);
        }
    }

    /** Taps a tile of Main (a dashboard module takes its taps on its content) and opens the screen it starts. */
    static <T extends Activity> T openFromTile(Main main, int tileId, Class<T> screen) {
        View view = main.findViewById(tileId);
        View content = view instanceof MainModule ? view.findViewById(android.R.id.content) : view;
        content.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(screen.getName(), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Starts Main as the launcher does and opens the screen that one of its tiles starts. */
    public static <T extends Activity> T openFromMain(int tileId, Class<T> screen) {
        try {
            return openFromTile(startMain(), tileId, screen);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void writeScreen(View root, File png) throws Exception {
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("home screen written to " + png.getAbsolutePath());
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            System.out.println("drawing failed (" + e + "); the view tree:");
            printTree(root, "");
        }
    }

    static void printTree(View view, String indent) {
        String id = "";
        try {
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            // an id made at run time has no name
        }
        String text = view instanceof android.widget.TextView
                ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTree(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
