package net.ixtano.himanager.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.ui.communication.ActIpWList;
import net.ixtano.himanager.ui.communication.CallerLocView;
import net.ixtano.himanager.ui.pref.SettingsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Caller location from the callerloc asset, and the IP dialing it decides. */
@RunWith(RobolectricTestRunner.class)
public class CallerLocationTest {

    @Test
    public void longDistanceNumberIsLocatedAndDialedThroughTheIpPrefix() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneLocator locator = PhoneLocator.getInstance(app);
        assertEquals("上海移动", locator.getLocation("+86 138-0100-1234"));
        assertEquals("广东深圳", locator.getLocation("0755-12345678"));
        assertEquals("中国移动客服", locator.getLocation("10086"));

        IpDialerConfig dialer = new IpDialerConfig(app);
        assertTrue(dialer.needsIpPrefix("13801001234"));
        assertFalse(dialer.needsIpPrefix("13800001234"));
        assertEquals("1795113801001234", dialer.buildDialNumber("+86 138-0100-1234"));
    }

    @Test
    public void ringingCallShowsTheCallersLocationWindowAndIdleHidesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = new PreferenceHelper(app);
        prefs.setBoolean("key_pref_query_report_infos_when_config_stranger", false);
        prefs.setBoolean("key_pref_intercept_setting_intercept_state", false);
        // one window per process: the one a former test made holds that test's application
        ReflectionHelpers.setStaticField(CallerLocView.class, "instance", null);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra("state", "RINGING").putExtra("incoming_number", "13801001234"));
        CallerLocView window = CallerLocView.getInstance(app);
        DeviceStandIns.await(window::isShown);
        assertEquals("上海移动", ((TextView) window.findViewById(android.R.id.text1)).getText().toString());

        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("state", "IDLE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isShown());
    }

    static String dial(Application app, String number) {
        final String[] dialed = new String[1];
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number),
                null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        dialed[0] = getResultData();
                    }
                }, null, Activity.RESULT_OK, number, null);
        shadowOf(Looper.getMainLooper()).idle();
        return dialed[0];
    }

    @Test
    public void outgoingCallToAnotherAreaGetsTheIpPrefixAndANumberOnTheIpListDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        // The app keeps its database helper in a static, which outlives Robolectric's per-test files.
        ReflectionHelpers.setStaticField(net.ixtano.himanager.provider.ContentDatabase.class, "instance", null);
        new PreferenceHelper(app).setBoolean("key_pref_communications_ipdialer_auto", true);
        assertEquals("1795113801001234", dial(app, "13801001234"));
        new IpWhitelistDao(app).addOrUpdate("13801001234", "Ann");
        ActIpWList ipList = Robolectric.buildActivity(ActIpWList.class, SettingsActivityTest.startedByRow(
                R.xml.pref_intercept_setting, "key_pref_communications_ip_wlist")).setup().get();
        assertEquals(1, ipList.getListView().getCount());
        assertEquals("13801001234", dial(app, "13801001234"));
    }
}
