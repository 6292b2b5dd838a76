package net.ixtano.himanager.ui.net;

import static net.ixtano.himanager.intercepter.DeviceStandIns.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import net.ixtano.himanager.R;

import net.ixtano.himanager.common.HiManagerApplication;

/** Wi-Fi networks whose passwords are known are backed up to the SD card and restored from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HiManagerApplication.class)
public class WifiPwdMngNewTest {

    private static WifiConfiguration network(String ssid, int keyMgmt) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.allowedKeyManagement.set(keyMgmt);
        return config;
    }

    /** Taps the action button and confirms the dialog. */
    private static void runAction(WifiPwdMngNew screen) {
        screen.findViewById(R.id.btn_wifi_pwd_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void knownPasswordsAreBackedUpAndRestored() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        int cafeId = wifi.addNetwork(network("cafe", WifiConfiguration.KeyMgmt.NONE));
        wifi.addNetwork(network("home", WifiConfiguration.KeyMgmt.WPA_PSK));

        WifiPwdMngNew backup = Robolectric.buildActivity(WifiPwdMngNew.class,
                new Intent(context, WifiPwdMngNew.class).putExtra("extra_isbackup", true)).setup().get();
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ShadowLooper.idleMainLooper();
        runAction(backup);
        final File file = new File(Environment.getExternalStorageDirectory(), "AppVendor_Net/HiManager/wifi/wifi_backup.json");
        await(() -> file.exists());
        String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // the open network is backed up, the one whose password is unknown is not
        assertTrue(saved, saved.contains("\"cafe\""));
        assertFalse(saved, saved.contains("\"home\""));

        wifi.removeNetwork(cafeId);
        WifiPwdMngNew restore = Robolectric.buildActivity(WifiPwdMngNew.class,
                new Intent(context, WifiPwdMngNew.class).putExtra("extra_isbackup", false)).setup().get();
        runAction(restore);
        await(() -> wifi.getConfiguredNetworks().stream().anyMatch(c -> "\"cafe\"".equals(c.SSID)));
    }
}
