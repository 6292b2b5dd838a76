package net.ixtano.himanager.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import net.ixtano.himanager.R;
import net.ixtano.himanager.receiver.ActionAlarmReceiver;
import net.ixtano.himanager.service.HiManagerService;
import net.ixtano.himanager.ui.common.WidgetSettingItemCheckEdit;
import net.ixtano.himanager.ui.power.ActPowerLinkage;
import net.ixtano.himanager.ui.widgets.WidgetSwitcherSingle;

/** Power modes, timers, automatic actions and the toggle widget, each the way the program runs it. */
@RunWith(RobolectricTestRunner.class)
public class PowerJobsTest {
    private Context context;
    private WifiManager wifi;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
    }

    @Test
    public void applyingAModeChangesTheSettings() {
        PowerModeConfig mode = new PowerModeConfig();
        mode.wifi = 0;
        mode.ringtoneMute = 1;
        mode.screenTimeout = 2;
        new ModeSettingsApplier(new LogicPowerMode(context), mode).run();

        assertFalse(wifi.isWifiEnabled());
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
        assertEquals(60000, Settings.System.getInt(context.getContentResolver(), "screen_off_timeout", 0));
    }

    @Test
    public void timerAlarmAppliesItsToggleOnlyOnItsDays() {
        BeanPowerTimer timer = new BeanPowerTimer();
        timer.modeId = 2000;
        timer.state = 0;
        timer.enabled = 1;
        timer.timeMillis = System.currentTimeMillis();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        timer.range = String.valueOf(today % 7 + 1);
        Intent alarm = new Intent().putExtra("action", timer).putExtra("need_dialog", false);

        new ActionAlarmReceiver().onReceive(context, alarm);
        assertTrue(wifi.isWifiEnabled());

        timer.range = String.valueOf(today);
        new ActionAlarmReceiver().onReceive(context, alarm.putExtra("action", timer));
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void linkageStoresScreenOffSwitchAndDelay() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_tips_screen_off_data_off_settting", true).commit();
        ActPowerLinkage act = Robolectric.buildActivity(ActPowerLinkage.class).setup().get();
        WidgetSettingItemCheckEdit data = act.findViewById(R.id.widget_item_power_linkage_data);
        data.getCheckBox().setChecked(true);
        data.getEditText().setText("30");

        PowerPrefs prefs = new PowerPrefs(context);
        assertTrue(prefs.isSmartDataOffEnabled());
        assertEquals(30000L, prefs.getSmartDataOffDelay());
    }

    @Test
    public void screenOffTurnsWifiOffAfterTheSetDelay() {
        PowerPrefs prefs = new PowerPrefs(context);
        prefs.setSmartWifiOffEnabled(true);
        prefs.setSmartWifiOffDelay(30000L);
        ShadowAlarmManager.setAutoSchedule(true);
        Robolectric.buildService(HiManagerService.class).create();

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wifi.isWifiEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void widgetClickTogglesWifi() {
        Intent click = new Intent("net.ixtano.himanager.widget.action.click").putExtra("button_id", 2000);
        new WidgetSwitcherSingle().onReceive(context, click);
        assertFalse(wifi.isWifiEnabled());
    }
}
