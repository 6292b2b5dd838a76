package net.ixtano.himanager.adblock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import net.ixtano.himanager.intercepter.DeviceStandIns;
import net.ixtano.himanager.service.NotificationService2;
import net.ixtano.himanager.ui.adintercepter.ActNotificationDetail;
import net.ixtano.himanager.ui.adintercepter.FmAdBlockerMain;
import net.ixtano.himanager.ui.adintercepter.FmNotificationLogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The notification-bar ad log: the accessibility service records, the blocker's log page lists, the app's log shows and deletes. */
@RunWith(RobolectricTestRunner.class)
public class NotificationLogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationAdIsLoggedListedAndDeletedFromItsLog() throws Exception {
        NotificationService2 service = Robolectric.setupService(NotificationService2.class);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName("com.example.game");
        event.getText().add("Win a prize now");
        Notification notification = new Notification();
        notification.contentView = new RemoteViews(app.getPackageName(), android.R.layout.simple_list_item_1);
        notification.contentView.setTextViewText(android.R.id.text1, "Tap here");
        event.setParcelableData(notification);
        service.onAccessibilityEvent(event);

        NotificationRecorder recorder = new NotificationRecorder(app);
        assertEquals(1, recorder.countByPkg("com.example.game"));

        // the blocker's log page lists the app; its row opens the app's log, which shows the notification
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FragmentActivity main = Robolectric.buildActivity(FmAdBlockerMain.class,
                new Intent(app, FmAdBlockerMain.class).putExtra("FocusItem", 2)).setup().get();
        ListView logs = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FmNotificationLogs) logs = ((ListFragment) f).getListView();
        }
        assertEquals(1, logs.getAdapter().getCount());
        logs.getAdapter().getView(0, null, logs).findViewById(android.R.id.content).performClick();
        Activity detail = Robolectric.buildActivity(ActNotificationDetail.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = detail.findViewById(android.R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Win a prize now", ((TextView) row.findViewById(android.R.id.title)).getText().toString());

        // delete the app's log there
        detail.findViewById(android.R.id.icon1).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        DeviceStandIns.await(() -> recorder.countByPkg("com.example.game") == 0);
        DeviceStandIns.await(() -> list.getAdapter().getCount() == 0);
    }

}
