package net.ixtano.himanager.ui.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import net.ixtano.himanager.R;

import net.ixtano.himanager.common.HiManagerApplication;

/**
 * Connection tools: the DNS check resolves its host; the hotspot toggle follows the hotspot state and
 * switches it as far as SDK 35 lets it.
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
}
