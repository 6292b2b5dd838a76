package net.ixtano.himanager.ui.common;

import static net.ixtano.himanager.intercepter.DeviceStandIns.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.ixtano.common.Loopback;
import net.ixtano.common.file.FileDownloadService;
import net.ixtano.common.util.UpdateHelperTest;
import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.MessageDialog;
import net.ixtano.himanager.ui.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Main's menu (menu key), its update check, and the quit prompt on back. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void menuOpensSettingsAndBackAsksBeforeQuitting() throws Exception {
        Main main = StartScreen.startMain();

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ViewGroup items = (ViewGroup) popup.getContentView().findViewById(R.id.popup_item_container);
        // settings, website, rate, traffic debug, version
        assertEquals(5, items.getChildCount());
        assertEquals(main.getString(R.string.setting),
                ((TextView) items.getChildAt(0).findViewById(R.id.subText)).getText().toString());
        items.getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(popup.isShowing());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        assertFalse(main.isFinishing());
    }

    /** The dialogs showing that offer a version with this update log. */
    private static int offers(String log) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) d.findViewById(android.R.id.message);
            n += d.isShowing() && message != null && message.getText().toString().startsWith(log) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void startOffersANewerVersionOnce() throws Exception {
        String base = Loopback.start();
        Loopback.files.remove("/app_v20/update/update_from.php"); // no market: the update SDK's dialog offers it
        UpdateHelperTest.serveLatestVersion("{\"version_code\":2,\"version\":\"2.0\",\"update_log\":\"Quieter\","
                + "\"path\":\"" + base + "/files/himanager20.apk\"}");
        StartScreen.startMain();
        // Main's own check and the SDK's check at start both find it; the later answers come within a second
        for (int i = 0, after = 0; i < 1000 && after < 100; i++, after += offers("Quieter") > 0 ? 1 : 0) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, offers("Quieter"));
    }

    /** Menu, version item, its check button. */
    private static void checkForUpdates(Main main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) popup.getContentView().findViewById(R.id.popup_item_container);
        items.getChildAt(4).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /** Whether "Checking for updates" has not been shown and closed. */
    private static boolean checkingOpen() {
        Dialog checking = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            checking = d instanceof MessageDialog ? d : checking;
        }
        return checking == null || checking.isShowing();
    }

    @Test
    public void versionItemAnsweredByTheUpdateSdkClosesItsProgress() throws Exception {
        Main main = StartScreen.startMain();
        String base = Loopback.start();
        Loopback.files.remove("/app_v20/update/update_from.php"); // no market: the update SDK's dialog offers it
        UpdateHelperTest.serveLatestVersion("{\"version_code\":3,\"version\":\"2.1\",\"update_log\":\"Smaller\","
                + "\"path\":\"" + base + "/files/himanager21.apk\"}");
        checkForUpdates(main);
        await(() -> offers("Smaller") > 0 && !checkingOpen());
        assertEquals(1, offers("Smaller"));
        assertFalse("checking for updates", checkingOpen());
    }

    @Test
    public void versionItemFindsAnUpdateAndDownloadsIt() throws Exception {
        Main main = StartScreen.startMain();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] apk = "a newer HiManager".getBytes(StandardCharsets.UTF_8);
        String base = Loopback.start();
        Loopback.files.put("/files/himanager20.apk", apk);
        UpdateHelperTest.serveLatestVersion("{\"version_code\":2,\"version\":\"2.0\",\"update_log\":\"Faster cleaning\","
                + "\"path\":\"" + base + "/files/himanager20.apk\"}");
        // the project's own update address (a placeholder host, reached through Loopback's proxy)
        Loopback.files.put("/app_v20/update/update_from.php", ("{\"name\":\"Market\",\"pkg_name\":\"net.example.market\","
                + "\"down_link\":\"" + base + "/files/market.apk\",\"is_forced\":false}").getBytes(StandardCharsets.UTF_8));

        checkForUpdates(main);

        // the update dialog shows the update log; its second button downloads the new version directly
        Dialog update = null;
        for (int i = 0; i < 1000 && update == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            TextView log = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            if (log != null && log.getText().toString().startsWith("Faster cleaning")) {
                update = ShadowDialog.getLatestDialog();
            }
        }
        assertNotNull("update dialog", update);
        assertEquals(1, offers("Faster cleaning")); // the app's own dialog alone
        update.findViewById(android.R.id.button2).performClick();

        Intent download = null;
        for (int i = 0; i < 500 && download == null; i++) {
            Thread.sleep(10);
            download = shadowOf(app).getNextStartedService();
            if (download != null && !FileDownloadService.class.getName().equals(download.getComponent().getClassName())) {
                download = null;
            }
        }
        Robolectric.buildService(FileDownloadService.class, download).create().startCommand(0, 1);
        Intent install = null;
        for (int i = 0; i < 500 && install == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
