package net.ixtano.himanager.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.receiver.ActionAlarmReceiver;
import net.ixtano.himanager.service.HiManagerService;
import net.ixtano.himanager.ui.common.WidgetSettingItemCheckEdit;
import net.ixtano.himanager.ui.common.StartScreen;
import net.ixtano.himanager.ui.common.WheelView;
import net.ixtano.himanager.ui.common.WidgetBigToggleButton;
import net.ixtano.himanager.ui.common.WidgetGridView;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.power.ActPowerLinkage;
import net.ixtano.himanager.ui.power.ActPowerAddMode;
import net.ixtano.himanager.ui.power.ActPowerAddTimer;
import net.ixtano.himanager.ui.power.ActPowerMain;
import net.ixtano.himanager.ui.power.ActPowerMode;
import net.ixtano.himanager.ui.power.ActPowerTimer;
import net.ixtano.himanager.ui.widgets.FmActAdjustBrightness;
import net.ixtano.himanager.ui.widgets.WidgetSwitcherBase;
import net.ixtano.himanager.ui.widgets.WidgetSwitcherConfig;
import net.ixtano.himanager.ui.widgets.WidgetSwitcherSeven;
import net.ixtano.himanager.ui.widgets.WidgetSwitcherSevenConfig;
import net.ixtano.himanager.ui.widgets.WidgetSwitcherSingle;

/** Power modes, timers, automatic actions and the toggle widget, each the way the program runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceStandIns.DeviceTabActivity.class, PowerJobsTest.DeviceWallpaperManager.class})
public class PowerJobsTest {
    /**
     * Robolectric's WallpaperManager shadow does not load at SDK 35 here (it names a later SDK's
     * class); the phone's wallpaper stands in as a plain colour.
     */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            return new ColorDrawable(Color.DKGRAY);
        }
    }

    private Context context;
    private WifiManager wifi;

    @Before
    public void setUp() {
        StartScreen.resetSingletons();
        // the widgets keep their power logic in a static for the process; each test gets its own
        ReflectionHelpers.setStaticField(WidgetSwitcherBase.class, "powerMode", null);
        context = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
    }

    /** Starts Main as the launcher does and opens the power tabs from its Power tile. */
    private ActPowerMain openPowerTabs() {
        return StartScreen.openFromMain(R.id.power_module, ActPowerMain.class);
    }

    /**
     * Switches the power screen to a tab and opens the screen that tab starts, inside the power
     * screen as the phone does (Robolectric's TabHost hands out the tab's intent).
     */
    private static <T extends Activity> T openTab(ActPowerMain tabs, int index, Class<T> screen) {
        TabHost host = tabs.getTabHost();
        host.setCurrentTab(index);
        ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(host).getCurrentTabSpec());
        Intent content = tab.getContentAsIntent();
        assertEquals(screen.getName(), content.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, content);
        shadowOf(controller.get()).setParent(tabs);
        return controller.setup().get();
    }

    @Test
    public void powerTileOpensTheModeTimerAndSettingsTabs() {
        ActPowerMain tabs = openPowerTabs();
        int[] labels = {R.string.powermode_tab_mode, R.string.powermode_tab_timer,
                R.string.powermode_tab_setting};
        for (int i = 0; i < labels.length; i++) {
            ShadowTabHost.ShadowTabSpec tab = Shadow.extract(
                    shadowOf(tabs.getTabHost()).getSpecByTag(tabs.getString(labels[i])));
            TextView label = tab.getIndicatorAsView().findViewById(R.id.tab_label);
            assertEquals(tabs.getString(labels[i]), label.getText().toString());
        }

        // the mode tab: the stored modes and the add button in a grid
        ActPowerMode modes = openTab(tabs, 0, ActPowerMode.class);
        GridView grid = modes.findViewById(R.id.gridview_mode);
        assertTrue(grid instanceof WidgetGridView);
        assertTrue(grid.getAdapter().getCount() > 1);
        // the timer tab lists the timers
        ActPowerTimer timers = openTab(tabs, 1, ActPowerTimer.class);
        assertNotNull(timers.getListView());
        // the settings tab holds the automatic actions
        ActPowerLinkage settings = openTab(tabs, 2, ActPowerLinkage.class);
        assertTrue(settings.findViewById(R.id.widget_item_power_linkage_media_mounts)
                instanceof WidgetSettingItem);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Waits until the work posted to the application's background handler is through. */
    private void waitForBackgroundWork() throws InterruptedException {
        // what the main thread still has to do (a dialog's click) posts its work first
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        ((HiManagerApplication) context).getBackgroundHandler().getSecondaryHandler().post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void modeAddedOnTheModeTabIsApplied() throws Exception {
        ActPowerMain tabs = openPowerTabs();
        ActPowerMode modes = openTab(tabs, 0, ActPowerMode.class);
        GridView grid = modes.findViewById(R.id.gridview_mode);
        // the last button adds a mode
        ((View) grid.getAdapter().getItem(grid.getAdapter().getCount() - 1)).performClick();
        Intent started = shadowOf(modes).getNextStartedActivity();
        ActPowerAddMode add = Robolectric.buildActivity(ActPowerAddMode.class, started).setup().get();

        add.findViewById(R.id.add_mode_confirm).performClick();
        assertEquals(add.getString(R.string.mode_no_name), toast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(android.R.id.edit)).setText("Night");
        // Wi-Fi is on here: the mode turns it off; and it silences the ringer
        View wifiRow = add.findViewById(R.id.widget_item_power_mode_wifi);
        wifiRow.findViewById(android.R.id.icon2).performClick();
        wifiRow.findViewById(R.id.setting_item_toggle).performClick();
        View ringer = add.findViewById(R.id.widget_item_power_mode_ringer);
        ringer.findViewById(android.R.id.icon2).performClick();
        ringer.findViewById(R.id.setting_item_toggle).performClick();
        add.findViewById(R.id.add_mode_confirm).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(modes).receiveResult(started, Activity.RESULT_OK, null);
        WidgetBigToggleButton night = null;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            WidgetBigToggleButton button = (WidgetBigToggleButton) grid.getAdapter().getItem(i);
            if ("Night".equals(button.getMode().modeName)) night = button;
        }
        assertNotNull(night);
        night.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitForBackgroundWork();

        assertFalse(wifi.isWifiEnabled());
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
    }

    @Test
    public void timerAddedOnTheTimerTabIsListed() {
        ActPowerMain tabs = openPowerTabs();
        ActPowerTimer timers = openTab(tabs, 1, ActPowerTimer.class);
        timers.findViewById(R.id.btn_power_add_timer).performClick();
        Intent started = shadowOf(timers).getNextStartedActivity();
        ActPowerAddTimer add = Robolectric.buildActivity(ActPowerAddTimer.class, started).setup().get();
        ((WheelView) add.findViewById(R.id.wheel_timer_hour)).setCurrentItem(7);
        ((WheelView) add.findViewById(R.id.wheel_timer_minute)).setCurrentItem(5);
        // by toggle: Wi-Fi starts chosen
        add.findViewById(android.R.id.button1).performClick();
        add.findViewById(R.id.add_mode_confirm).performClick();
        assertEquals(add.getString(R.string.timers_add_success), toast());

        shadowOf(timers).receiveResult(started, Activity.RESULT_OK, null);
        ListView list = timers.getListView();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("07:05", ((TextView) row.findViewById(R.id.timer_time)).getText().toString());
        assertEquals(timers.getResources().getStringArray(R.array.repeat_dates)[0],
                ((TextView) row.findViewById(R.id.timer_subtitle)).getText().toString());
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
    public void brightnessSteppedToAutomaticLeavesTheScreenToTheSystem() {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        // the widget's brightness button steps on from the brightest level to automatic
        FmActAdjustBrightness act = Robolectric.buildActivity(FmActAdjustBrightness.class).setup().get();

        assertEquals(1, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0));
        assertTrue(act.getWindow().getAttributes().screenBrightness < 0);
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
    public void widgetPlacedConfiguredAndRedrawnOnItsClick() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // the launcher places the widget (onUpdate draws it) and opens its setup screen
        int id = shadowOf(manager).createWidget(WidgetSwitcherSingle.class, R.layout.widget_switcher_single);
        WidgetSwitcherConfig setup = Robolectric.buildActivity(WidgetSwitcherConfig.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ViewGroup items = setup.findViewById(R.id.config_skin_holder);
        WidgetSettingItem bluetooth = (WidgetSettingItem) items.getChildAt(2);
        assertEquals(setup.getString(R.string.bluetooth), bluetooth.getTitle());
        bluetooth.getRadioButton().performClick();
        setup.findViewById(R.id.black_transparent).performClick();
        // the save button closes the form
        ViewGroup form = (ViewGroup) items.getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertEquals(2002, WidgetSwitcherConfig.loadSetting(context, id).widgetType);
        ImageView skin = shadowOf(manager).getViewFor(id).findViewById(R.id.skin_image_view);
        assertEquals(128, skin.getImageAlpha());

        // a click on the widget switches Bluetooth and redraws it
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean before = adapter.isEnabled();
        Intent click = new Intent("net.ixtano.himanager.widget.action.click").putExtra("button_id", 2002);
        new WidgetSwitcherSingle().onReceive(context, click);
        assertTrue(adapter.isEnabled() != before);
        ImageView icon = shadowOf(manager).getViewFor(id).findViewById(R.id.white_material_ImageView);
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void sevenButtonWidgetPlacedAndSetUp() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int id = shadowOf(manager).createWidget(WidgetSwitcherSeven.class, R.layout.widget_switcher_7);
        ImageView first = shadowOf(manager).getViewFor(id).findViewById(R.id.btn1);
        assertNotNull(first.getDrawable());

        WidgetSwitcherSevenConfig setup = Robolectric.buildActivity(WidgetSwitcherSevenConfig.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ViewGroup items = setup.findViewById(R.id.config_skin_holder);
        assertEquals(7, items.getChildCount());
        setup.findViewById(R.id.black_transparent).performClick();
        ViewGroup form = (ViewGroup) items.getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
        assertTrue(setup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertEquals("2000:2001:2002:2006:2015:2010:2005:128",
                new PreferenceHelper(context).getString("prefix_" + id, ""));
    }
}
