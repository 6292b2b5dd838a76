package net.ixtano.himanager.ui.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.net.CarriersTestProvider;

import net.ixtano.himanager.common.HiManagerApplication;

/**
 * Connection tools: the DNS check resolves its host; the hotspot toggle follows the hotspot state and
 * switches it as far as SDK 35 lets it; clearing network data writes the operator's APNs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HiManagerApplication.class)
public class NetConnectTest {

    @Test
    public void dnsCheckAndHotspotState() throws Exception {
        NetConnect screen = Robolectric.buildActivity(NetConnect.class).setup().get();
        // the check host points at this machine
        PreferenceManager.getDefaultSharedPreferences(screen).edit()
                .putString("pref_dns_check_host", "localhost").commit();
        screen.findViewById(R.id.btn_check_net_connect).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(screen.getString(R.string.msg_dns_check_ok, "localhost",
                InetAddress.getByName("localhost").getHostAddress()),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        screen.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 3));
        ShadowLooper.idleMainLooper();
        assertTrue(screen.apToggle.isChecked());
        screen.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 1));
        ShadowLooper.idleMainLooper();
        assertFalse(screen.apToggle.isChecked());
    }

    @Test
    public void hotspotReceiverIsLetGoWhileTheScreenIsPaused() {
        org.robolectric.android.controller.ActivityController<NetConnect> screen =
                Robolectric.buildActivity(NetConnect.class).setup();
        Intent apState = new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED");
        screen.pause().resume().pause();
        assertEquals(0, shadowOf(screen.get().getApplication()).getReceiversForIntent(apState).size());
        screen.resume();
        assertEquals(1, shadowOf(screen.get().getApplication()).getReceiversForIntent(apState).size());
    }

    @Test
    public void hotspotToggleOnSdk35() {
        // the phone's Settings app with its tether screen
        ComponentName tether = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
        NetConnect screen = Robolectric.buildActivity(NetConnect.class).setup().get();
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(tether);
        shadowOf(screen).getNextStartedActivity(); // the tab's guide
        WifiManager wifi = (WifiManager) screen.getSystemService(Context.WIFI_SERVICE);

        // Wi-Fi on: the conditions dialog; OK turns Wi-Fi off and the first use opens the tether screen
        screen.apToggle.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(wifi.isWifiEnabled());
        assertFalse(screen.apToggle.isChecked());
        assertEquals(tether, shadowOf(screen).getNextStartedActivity().getComponent());

        // with a hotspot configured the toggle asks for the switch, which SDK 35 lacks
        // (setWifiApEnabled): the toggle is held for 5 s and the hotspot stays off
        wifi.setWifiApConfiguration(new WifiConfiguration());
        screen.apToggle.performClick();
        assertEquals(screen.getString(R.string.sys_wifi_ap_on),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(screen.apToggle.isEnabled());
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(screen.apToggle.isEnabled());
        assertFalse(wifi.isWifiApEnabled());
    }

    @Test
    public void clearNetworkDataMovesTheAppToSystemThenWritesTheOperatorApns() throws Exception {
        CarriersTestProvider carriers = Robolectric.setupContentProvider(CarriersTestProvider.class, "telephony");
        File device = new File(System.getenv("HIMANAGER_DEVICE_ROOT"));
        File installed = new File(device, "data/app/himanager.apk");
        installed.getParentFile().mkdirs();
        Files.write(installed.toPath(), new byte[] {1});
        File moved = new File(device, "system/app/HiManager.apk");
        moved.delete();
        File reboots = new File(device, "reboots");
        reboots.delete();
        NetConnect screen = Robolectric.buildActivity(NetConnect.class).setup().get();
        ApplicationInfo app = shadowOf(screen.getPackageManager())
                .getInternalMutablePackageInfo(screen.getPackageName()).applicationInfo;
        app.sourceDir = installed.getPath();
        shadowOf((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");

        // a user app: root moves it to the system apps and asks for the reboot that makes it one
        screen.findViewById(R.id.btn_clean_net_data).performClick();
        Dialog move = ShadowDialog.getLatestDialog();
        move.findViewById(android.R.id.button1).performClick();
        DeviceStandIns.await(() -> moved.exists() && ShadowDialog.getLatestDialog() != move
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) != null);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        DeviceStandIns.await(() -> reboots.exists());

        // after the reboot the package manager counts it among the system apps: clearing writes the APNs
        app.flags |= ApplicationInfo.FLAG_SYSTEM;
        screen.findViewById(R.id.btn_clean_net_data).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        DeviceStandIns.await(() -> carriers.apns().equals(Arrays.asList("ctnet", "ctwap")));
    }
}
