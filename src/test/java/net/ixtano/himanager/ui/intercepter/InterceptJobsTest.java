package net.ixtano.himanager.ui.intercepter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.CallLogStore;
import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.intercepter.InterceptListManager;
import net.ixtano.himanager.intercepter.MessageLogStore;
import net.ixtano.himanager.intercepter.NumberRecord;
import net.ixtano.himanager.intercepter.mms.MmsBlockLogStore;
import net.ixtano.himanager.receiver.SmsReceiver;
import net.ixtano.himanager.ui.common.SelectButton;
import net.ixtano.himanager.ui.common.StartScreen;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.pref.SettingsActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The interception jobs, on numbers, messages and calls made here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceStandIns.DeviceTelephonyManager.class, DeviceStandIns.DeviceTabActivity.class})
public class InterceptJobsTest {
    static final String SPAMMER = "13800138000";
    Application app;
    PreferenceHelper prefs;
    InterceptListManager lists;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // The app keeps its database helper in a static, which outlives Robolectric's per-test files.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                net.ixtano.himanager.provider.ContentDatabase.class, "instance", null);
        DeviceStandIns.install();
        prefs = new PreferenceHelper(app);
        lists = new InterceptListManager(app);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void blacklist(String number) {
        NumberRecord r = new NumberRecord();
        r.phoneNumber = number;
        r.typeIntercept = 3;
        lists.getBlacklistMessage(r);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not shown");
    }

    static void clickRow(ListView list, int id) {
        list.getAdapter().getView(0, null, list).findViewById(id).performClick();
        idle();
    }

    @Test
    public void homeSwitchIsSaved() {
        // Main's blocker module opens the blocker's home
        ActMainIntercept home = StartScreen.openFromMain(R.id.power_view, ActMainIntercept.class);
        home.getToggleButton().performClick();
        assertFalse(prefs.getBoolean("key_pref_intercept_setting_intercept_state", true));
    }

    @Test
    public void modeChosenFromTheSettingsRowDecidesAnSms() {
        Intent edit = SettingsActivityTest.startedByRow(R.xml.pref_intercept_setting,
                "key_pref_intercept_setting_intercept_model");
        ActInterceptModel model = Robolectric.buildActivity(ActInterceptModel.class, edit).setup().get();
        // each mode row is titled with the mode it saves, as the settings summary names it
        String[] modes = app.getResources().getStringArray(R.array.call_intercept);
        int[] rows = {R.id.imm_option_0, R.id.imm_option_1, R.id.imm_option_2, R.id.imm_option_3,
                R.id.imm_option_4, R.id.imm_option_5, R.id.imm_option_6};
        for (int row : rows) {
            WidgetSettingItem item = (WidgetSettingItem) model.findViewById(row);
            item.getRadioButton().performClick();
            assertEquals(modes[prefs.getInt("key_pref_intercept_setting_intercept_model", -1)], item.getTitle());
        }
        assertEquals(6, prefs.getInt("key_pref_intercept_setting_intercept_model", 0));
        // the custom row opens its panel of labelled toggles
        model.findViewById(R.id.imm_option_6).findViewById(R.id.setting_item_main).performClick();
        WidgetSettingItem keyword = (WidgetSettingItem) model.findViewById(R.id.key_pref_intercept_setting_defined_model_keyword);
        assertTrue(keyword.isShown());
        assertEquals(app.getString(R.string.intercept_custom_keyword), keyword.getTitle());
        keyword.getToggleButton().performClick();
        assertTrue(prefs.getBoolean("key_pref_intercept_setting_defined_model_keyword", false));

        // the chosen mode then decides an incoming SMS
        ((WidgetSettingItem) model.findViewById(R.id.imm_option_3)).getRadioButton().performClick(); // reject strangers
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        app.registerReceiver(new SmsReceiver(), filter);
        app.sendOrderedBroadcast(sms("13700137000", "hello"), null);
        idle();
        assertEquals(1, new MessageLogStore(app).getMessageLogs().getCount());
    }

    @Test
    public void contactGoesOnTheBlacklistAndIsRemoved() {
        DeviceStandIns.addContact("Ann", "138 0013 8000");
        Intent add = new Intent(app, ActAddBWList.class).putExtra("bundle_type", 0).putExtra("bundle_b_or_w", 1);
        ActAddBWList screen = Robolectric.buildActivity(ActAddBWList.class, add).setup().get();
        idle();
        SelectButton buttons = (SelectButton) screen.findViewById(android.R.id.button1);
        buttons.getCheckBox().setChecked(true);
        buttons.findViewById(android.R.id.text1).performClick();
        idle();
        assertTrue(lists.isBlacklisted(SPAMMER));

        FmBWListMgt manage = Robolectric.buildActivity(FmBWListMgt.class).setup().get();
        clickRow(fragment(manage, FmBList.class).getListView(), android.R.id.closeButton);
        assertFalse(lists.isBlacklisted(SPAMMER));
    }

    Intent sms(String from, String body) {
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp")
                .putExtra("pdus", new Object[] {DeviceStandIns.deliverPdu(from, body)});
    }

    @Test
    public void blockedSmsIsLoggedAndRestoredWhileAContactPasses() {
        blacklist(SPAMMER);
        new net.ixtano.himanager.intercepter.InterceptWordStore(app).addWord("invoice");
        DeviceStandIns.addContact("Bob", "13900139000");
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(Integer.MAX_VALUE);
        app.registerReceiver(new SmsReceiver(), filter);
        app.sendOrderedBroadcast(sms(SPAMMER, "win now"), null);
        idle(); // Robolectric ties both pending results to the one receiver unless delivered in turn
        app.sendOrderedBroadcast(sms("13900139000", "your invoice"), null);
        idle();
        MessageLogStore log = new MessageLogStore(app);
        Cursor logged = log.getMessageLogs();
        assertEquals(1, logged.getCount());
        logged.moveToFirst();
        assertEquals(SPAMMER, logged.getString(logged.getColumnIndexOrThrow("phone_number")));

        FmInterceptLogs logs = Robolectric.buildActivity(FmInterceptLogs.class,
                new Intent(app, FmInterceptLogs.class).putExtra("FocusItem", 1)).setup().get();
        SelectButton buttons = (SelectButton) fragment(logs, FmMsgLogs.class).getView()
                .findViewById(android.R.id.button2);
        buttons.getCheckBox().setChecked(true);
        buttons.findViewById(android.R.id.text1).performClick();
        idle();
        assertEquals(0, log.getMessageLogs().getCount());
        Cursor inbox = app.getContentResolver().query(android.net.Uri.parse("content://sms/inbox"),
                null, "address=?", new String[] {SPAMMER}, null);
        assertEquals(1, inbox.getCount());
    }

    @Test
    public void mmsFromBlacklistIsLogged() {
        blacklist(SPAMMER);
        Intent push = new Intent("android.provider.Telephony.WAP_PUSH_RECEIVED")
                .setType("application/vnd.wap.mms-message").putExtra("data", DeviceStandIns.mmsNotification(SPAMMER));
        // Robolectric registers manifest receivers by their actions only, so one that needs a type never hears it.
        app.registerReceiver(new net.ixtano.himanager.receiver.MmsReceiver(),
                IntentFilter.create("android.provider.Telephony.WAP_PUSH_RECEIVED", "application/vnd.wap.mms-message"));
        app.sendOrderedBroadcast(push, null);
        idle();
        Cursor mms = new MmsBlockLogStore(app).queryAll();
        assertEquals(1, mms.getCount());
        assertEquals(1, new MessageLogStore(app).getMessageLogs().getCount());
    }

    @Test
    public void callFromBlacklistIsEndedAndLogged() {
        prefs.setBoolean("key_pref_query_report_infos_when_config_stranger", false);
        blacklist(SPAMMER);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra("state", "RINGING").putExtra("incoming_number", "+86 138-0013-8000"));
        idle();
        assertTrue(DeviceStandIns.telephony.ended > 0);
        assertEquals(1, new CallLogStore(app).getUnreadCount());
    }

    @Test
    public void strangerIsBlockedFromItsDialogAndMarkedNumbersAreListed() throws Exception {
        prefs.setBoolean("key_pref_query_report_infos_when_config_stranger", false);
        // a message from a stranger that nothing blocks: the dialog asks about it 10 s later
        app.registerReceiver(new SmsReceiver(), new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        app.sendOrderedBroadcast(sms(SPAMMER, "cheap loan"), null);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        Intent ask = shadowOf(app).getNextStartedActivity();
        DialogActivityStrangerConfig config =
                Robolectric.buildActivity(DialogActivityStrangerConfig.class, ask).setup().get();
        // its options and buttons say what they do
        for (int id : new int[] {android.R.id.checkbox, R.id.inputToggle, R.id.optionToggle,
                R.id.secondOption, R.id.thirdOption, android.R.id.button1, android.R.id.button2}) {
            android.widget.TextView view = (android.widget.TextView) config.configDialog.findViewById(id);
            assertTrue(view.isShown());
            assertFalse(config.getResources().getResourceEntryName(id), view.getText().toString().trim().isEmpty());
        }
        config.configDialog.findViewById(R.id.optionToggle).performClick();
        config.configDialog.findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(lists.isBlockingSms(SPAMMER));
        assertEquals(1, new MessageLogStore(app).getMessageLogs().getCount());

        new net.ixtano.himanager.intercepter.MarkedNumberStore(app).markPhone(SPAMMER, "Spam", "cheap loan", 1);
        ActMarkPhone marked = Robolectric.buildActivity(ActMarkPhone.class, SettingsActivityTest.startedByRow(
                R.xml.pref_intercept_setting, "key_pref_intercept_setting_mark_phone")).setup().get();
        android.widget.ExpandableListView classes = (android.widget.ExpandableListView) marked.getListView();
        assertEquals(1, classes.getExpandableListAdapter().getGroupCount());
        // its class expands to the number, also once the number's label is known (given at once from the cache)
        final String[] label = new String[1];
        new net.ixtano.himanager.intercepter.CallerLabelLookup(app).lookupLabel(SPAMMER, (name, number) -> label[0] = name);
        DeviceStandIns.await(() -> label[0] != null);
        classes.expandGroup(0);
        View number = classes.getExpandableListAdapter().getChildView(0, 0, true, null, classes);
        assertEquals(SPAMMER, ((android.widget.TextView) number.findViewById(android.R.id.title)).getText().toString());
    }

    @Test
    public void reportWithoutNetworkSaysSo() {
        // The message report lists the inbox's messages from strangers.
        android.content.ContentValues m = new android.content.ContentValues();
        m.put("address", SPAMMER);
        m.put("body", "cheap loan");
        m.put("type", 1);
        app.getContentResolver().insert(android.net.Uri.parse("content://sms/inbox"), m);
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ActCallMsgReport report = Robolectric.buildActivity(ActCallMsgReport.class,
                new Intent(app, ActCallMsgReport.class).putExtra("isMsg", true)).setup().get();
        idle();
        clickRow(report.getListView(), android.R.id.content);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle(); // the dialog posts its button's listener to its handler
        assertEquals(app.getString(R.string.toast_network_unavailable),
                // the app's toasts carry their text in a custom view, which ShadowToast's text does not see
                ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
