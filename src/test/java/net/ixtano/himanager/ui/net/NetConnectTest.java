package net.ixtano.himanager.ui.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/** Connection tools: the DNS check resolves its host; the hotspot toggle follows the hotspot state. */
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
}
