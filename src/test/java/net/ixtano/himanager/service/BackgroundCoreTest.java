package net.ixtano.himanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.intercepter.CallLogRecord;
import net.ixtano.himanager.intercepter.CallLogStore;
import net.ixtano.himanager.power.PowerPrefs;
import net.ixtano.himanager.receiver.BootCompletedReceiver;

import net.ixtano.himanager.ui.common.StartScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The background core: HiManagerService, its restart on boot, and the ongoing notification. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundCoreTest {

    @Before
    public void setUp() {
        StartScreen.resetSingletons();
    }

    private static Notification ongoing(Application app) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(11);
        assertNotNull(n);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        return n;
    }

    private static String text(Application app, RemoteViews views, int id) {
        return ((TextView) views.apply(app, null).findViewById(id)).getText().toString();
    }

    @Test
    public void serviceStartsAndPostsTheOngoingNotificationWithItsCounts() {
        Application app = RuntimeEnvironment.getApplication();
        CallLogRecord call = new CallLogRecord();
        call.phoneNumber = "10086";
        call.timeMillis = System.currentTimeMillis();
        new CallLogStore(app).insertCallLog(call);

        Robolectric.buildService(HiManagerService.class).create().startCommand(0, 1);

        Notification n = ongoing(app);
        // one unread intercepted call: its icon, and the counts in the notification
        assertEquals(R.drawable.intercept, n.getSmallIcon().getResId());
        assertEquals("1", text(app, n.contentView, R.id.status_bar_call_count));
        assertEquals("0", text(app, n.contentView, R.id.status_bar_msg_count));
    }

    @Test
    public void batteryIconShowsTheLevel() {
        Application app = RuntimeEnvironment.getApplication();
        PowerPrefs prefs = new PowerPrefs(app);
        prefs.setBoolean("key_pref_battery_state", true);
        prefs.setBatteryLevel(57);

        Robolectric.buildService(HiManagerService.class).create();

        assertEquals(R.drawable.battery_57, ongoing(app).getSmallIcon().getResId());
    }

    @Test
    public void bootStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(HiManagerService.class.getName(), started.getComponent().getClassName());
    }
}
