package net.ixtano.himanager.adblock;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.database.Cursor;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RemoteViews;

import net.ixtano.himanager.service.NotificationService2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification-bar ad log: the accessibility service records, the log lists and deletes. */
@RunWith(RobolectricTestRunner.class)
public class NotificationLogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationAdFromAnotherAppIsLoggedPerAppAndDeleted() {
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
        Cursor cursor = recorder.queryNotificationsByPkg("com.example.game");
        cursor.moveToFirst();
        assertEquals("Win a prize now", cursor.getString(cursor.getColumnIndexOrThrow("notify_title")));
        cursor.close();
        assertEquals(1, recorder.deleteByPkg("com.example.game"));
        assertEquals(0, recorder.countByPkg("com.example.game"));
    }

}
