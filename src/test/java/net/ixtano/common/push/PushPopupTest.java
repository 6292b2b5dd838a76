package net.ixtano.common.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import net.ixtano.common.Loopback;
import net.ixtano.common.ViewIds;
import net.ixtano.common.file.FileDownloadInfo;
import net.ixtano.common.file.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push from the server becomes a notification whose click opens the popup with the pushed app, whose button downloads it. */
@RunWith(RobolectricTestRunner.class)
public class PushPopupTest {
    private static final String PUSH = "[{\"push_id\":77,\"delay\":0,\"notify_title\":\"New app\","
            + "\"notify_content\":\"Try it\",\"pop_title\":\"Pushed App\",\"pop_content\":\"About the app\","
            + "\"pop_button\":\"Get it\",\"pop_button_type\":\"app\",\"pop_button_link\":\"http://apps.example/app.apk\",\"pop_app_size\":\"2 MB\","
            + "\"pop_app_version_name\":\"1.2\",\"pop_app_pkgname\":\"net.example.pushed\",\"push_icon_url\":\"\","
            + "\"pop_app_shot_urls\":\"\",\"push_type\":0,\"ring_type\":0,\"recom_app_title\":\"Recommended\","
            + "\"recom_more_app_title\":\"More\",\"recom_more_app_link\":\"http://apps.example/more\","
            + "\"live_news_title\":\"News\",\"live_news_link\":\"http://news.example/\","
            + "\"more_news_title\":\"More news\",\"more_news_link\":\"http://news.example/more\"}]";

    @Test
    public void alarmNotifiesAndOpensPopup() throws Exception {
        Loopback.start();
        Application app = RuntimeEnvironment.getApplication();
        PushInfo info = (PushInfo) PushHelper.parsePushList(PUSH).get(0);
        Intent alarm = new Intent(app, PushAlarmReceiver.class).setAction("ACTION_PUSH_ALARM").putExtra("pushInfo", info);
        new PushAlarmReceiver().onReceive(app, alarm);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(77);
        assertEquals("New app", notification.tickerText);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PopWinActivity.class.getName(), open.getComponent().getClassName());

        PopWinActivity popup = Robolectric.buildActivity(PopWinActivity.class, open).setup().get();
        assertEquals("Pushed App", ((TextView) popup.findViewById(ViewIds.tv_popwin_app_title)).getText().toString());
        assertEquals("Get it", ((Button) popup.findViewById(android.R.id.button1)).getText().toString());
        assertEquals("News", ((TextView) popup.findViewById(ViewIds.tv_popwin_realhot)).getText().toString());

        // the button downloads the pushed app
        shadowOf(app).clearStartedServices();
        popup.findViewById(android.R.id.button1).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(FileDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://apps.example/app.apk",
                ((FileDownloadInfo) download.getParcelableExtra("key_download_info")).url);
    }
}
