package net.ixtano.himanager.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.ui.adintercepter.FmAdBlockerMain;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.common.WidgetSettingItemCheckEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Ad blocking through the root-shell stand-in, from its page too, and the ad-rule update. */
@RunWith(RobolectricTestRunner.class)
public class AdBlockTest {
    private Application app;
    private File etc;

    private File chains;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        etc = new File(System.getenv("HIMANAGER_DEVICE_ROOT"), "system/etc");
        etc.mkdirs();
        new File(etc, "HiHosts.hidr").delete();
        new File(etc, "HiHosts.b").delete();
        Files.write(new File(etc, "hosts").toPath(), "127.0.0.1 localhost\n".getBytes(StandardCharsets.UTF_8));
        chains = new File(System.getenv("HIMANAGER_DEVICE_ROOT"), "iptables");
        new File(chains, IpTablesHelper.CHAIN).delete();
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(etc, name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void adBlockWritesTheAssetRulesToHostsAndRestoresThem() throws Exception {
        HostsManager hosts = new HostsManager(app, new Handler());
        hosts.init();
        for (int i = 0; i < 100 && !new File(etc, "HiHosts.hidr").exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(read("HiHosts.hidr").startsWith("##<ixtano>1</ixtano>"));

        assertTrue(hosts.applyAdBlock());
        assertTrue(read("hosts").contains("127.0.0.1 ads.example"));
        assertTrue(new PreferenceHelper(app).getBoolean("ad_hold_state", false));
        // the whole iptables script ran: outgoing traffic goes through the ad chain
        String jump = "-j " + IpTablesHelper.CHAIN;
        assertTrue(Files.readAllLines(new File(chains, "OUTPUT").toPath()).contains(jump));

        assertTrue(hosts.restoreHosts());
        assertEquals("127.0.0.1 localhost\n", read("hosts"));
        assertFalse(Files.readAllLines(new File(chains, "OUTPUT").toPath()).contains(jump));
        assertFalse(new PreferenceHelper(app).getBoolean("ad_hold_state", true));
    }

    @Test
    public void adRuleUpdateWithoutNetworkOnlyTellsTheUser() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        long before = new PreferenceHelper(app).getLong("key_pref_last_check_adbank_time", 0L);
        AdBankUpdateScheduler.postAdBankUpdate(app);
        ShadowLooper.idleMainLooper();
        // the app's toasts carry their text in a custom TextView
        assertEquals(app.getString(net.ixtano.himanager.R.string.toast_network_unavailable),
                ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(before, new PreferenceHelper(app).getLong("key_pref_last_check_adbank_time", 0L));
    }

    @Test
    public void turningAdBlockOnWithFailingIptablesTellsTheUserAndFinishes() throws Exception {
        // the OUTPUT chain can't be written, so the iptables stand-in fails the script's last rule
        new File(chains, "OUTPUT").delete();
        new File(chains, "OUTPUT").mkdirs();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FragmentActivity page = Robolectric.buildActivity(FmAdBlockerMain.class).setup().get();
        WidgetSettingItem state = (WidgetSettingItem) page.findViewById(R.id.ad_blocker_state);

        state.getToggleButton().performClick();
        String on = page.getString(2131165542) + page.getString(2131165619);
        DeviceStandIns.await(() -> on.equals(((TextView) state.findViewById(R.id.setting_item_detail)).getText().toString()));
        assertEquals(app.getString(2131165530),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        new File(chains, "OUTPUT").delete();
    }

    @Test
    public void theAdPageStartsNoRuleCheckWhenAutomaticChecksAreOff() {
        new PreferenceHelper(app).setBoolean("key_pref_auto_check_adbank_every", false);
        // without a network a started check only tells the user so
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(FmAdBlockerMain.class).setup();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void turningAutomaticChecksOffInANewProcessCancelsTheAlarm() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FragmentActivity page = Robolectric.buildActivity(FmAdBlockerMain.class).setup().get();
        WidgetSettingItemCheckEdit autoCheck =
                (WidgetSettingItemCheckEdit) page.findViewById(R.id.ad_auto_check_adbank_every);
        autoCheck.getEditText().setText("5");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

        // a new process: the scheduler's static fields start empty
        for (String name : new String[] {"alarmManager", "updateIntent"}) {
            Field field = AdBankUpdateScheduler.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        autoCheck.getCheckBox().performClick();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }
}
