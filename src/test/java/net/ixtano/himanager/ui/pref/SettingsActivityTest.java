package net.ixtano.himanager.ui.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.common.WheelView;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.net.ApnHelper;
import net.ixtano.himanager.service.FlowStatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity open(int xmlId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("key_tabid", String.valueOf(xmlId));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the settings tab of this xml, clicks the row with this key and returns the screen it starts. */
    public static Intent startedByRow(int xmlId, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("key_tabid", String.valueOf(xmlId));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        list.performItemClick(null, activity.screen.findPreference(key).getOrder(), 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @Config(shadows = DeviceStandIns.DeviceTabHost.class)
    public void eachTabShowsItsScreenAndAChangeReachesTheShakeCleaner() {
        SettingsActivity activity = open(R.xml.pref_general_setting);
        // each tab's label stands apart from the others, and a tap on it shows its screen
        TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
        String[] keys = {"key_pref_shake_quicken", "key_pref_intercept_setting_intercept_model",
                "pref_enable_flow_service", "key_screenshot_savepath", "pref_enable_boot_apn_setting"};
        assertEquals(keys.length, tabs.getTabCount());
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            TextView label = (TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
            assertTrue(label.isShown() && label.getText().length() > 0 && label.getHeight() > 0);
            if (i > 0)
                assertTrue(tabs.getChildTabViewAt(i).getTop() >= tabs.getChildTabViewAt(i - 1).getBottom());
            tabs.getChildTabViewAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(keys[i], activity.screen.findPreference(keys[i]));
        }
        Preference shake = activity.screen.findPreference("key_pref_shake_quicken");
        activity.onPreferenceChange(shake, Boolean.TRUE);
        assertTrue(new PreferenceHelper(activity).getBoolean("key_pref_shake_quicken", false));
    }

    @Test
    public void trafficMonitoringSwitchStopsAndStartsTheFlowService() {
        SettingsActivity activity = open(R.xml.pref_general_setting);
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        int row = activity.screen.findPreference("pref_enable_flow_service").getOrder();
        list.performItemClick(null, row, 0);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(FlowStatService.class.getName(), stopped.getComponent().getClassName());
        list.performItemClick(null, row, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FlowStatService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void typedIpPrefixIsKeptWhenItsDialogIsConfirmed() {
        String key = "key_pref_communications_checked_ip_number";
        new PreferenceHelper(RuntimeEnvironment.getApplication()).setString(key, "12593");
        assertEquals("12593", confirm(rowDialog(key), key));
    }

    @Test
    public void shortcutEntryAsksTheLauncherForTheCleanerShortcut() {
        SettingsActivity activity = open(R.xml.pref_general_setting);
        assertNull(activity.screen.findPreference("pref_uninstall"));
        activity.onPreferenceClick(activity.screen.findPreference("create_task_cleaner_shortcut"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void operatorTabTurnsTheBootApnSetupOff() {
        ApnHelper.applyBootApnSetting(RuntimeEnvironment.getApplication());
        assertNotNull(ShadowToast.getLatestToast());
        ShadowToast.reset();

        SettingsActivity activity = open(R.xml.pref_general_setting);
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        Preference bootApn = activity.screen.findPreference("pref_enable_boot_apn_setting");
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        list.performItemClick(null, bootApn.getOrder(), 0);

        ApnHelper.applyBootApnSetting(RuntimeEnvironment.getApplication());
        assertNull(ShadowToast.getLatestToast());
    }

    /** Opens the interception tab, taps the row with this key and returns the dialog it shows. */
    private Dialog rowDialog(String key) {
        SettingsActivity activity = open(R.xml.pref_intercept_setting);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        list.performItemClick(null, activity.screen.findPreference(key).getOrder(), 0);
        return ShadowDialog.getLatestDialog();
    }

    private static String confirm(Dialog dialog, String key) {
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return new PreferenceHelper(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    @Test
    public void quietHoursStartIsPickedOnItsWheels() {
        String key = "key_pref_intercept_setting_switch_time_begin";
        Dialog dialog = rowDialog(key);
        ((WheelView) dialog.findViewById(R.id.wheel_entry_1)).setCurrentItem(7);
        ((WheelView) dialog.findViewById(R.id.wheel_entry_2)).setCurrentItem(5);
        assertEquals("07:05", confirm(dialog, key));
    }

    @Test
    public void areaCodeIsPickedOnItsWheels() {
        String key = "key_pref_communications_my_number_area_code";
        Dialog dialog = rowDialog(key);
        ((WheelView) dialog.findViewById(R.id.id_province)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // the second province (Shanghai) and its first city
        assertEquals("021", confirm(dialog, key));
    }
}
