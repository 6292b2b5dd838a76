package net.ixtano.common.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import net.ixtano.common.Loopback;
import net.ixtano.common.StringIds;
import net.ixtano.himanager.intercepter.DeviceStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A file served on this machine is downloaded through FileDownloadService, with its notification;
 * a failed download is started again from its error notification.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    @Test
    public void downloadsFileAndNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] body = new byte[10000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        Loopback.files.put("/files/rules.bin", body);
        String url = Loopback.start() + "/files/rules.bin";

        AtomicReference<String> done = new AtomicReference<>();
        Messenger messenger = doneMessenger(done);
        new FileDownloader(app, url, 42, "Rules", "Updating rules", null, messenger, 0L, 0L).startDownload();

        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(FileDownloadService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 500 && done.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull("download finished", done.get());
        assertArrayEquals(body, Files.readAllBytes(new File(done.get()).toPath()));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(42);
        assertEquals(app.getString(StringIds.str_download_success), notification.tickerText);
    }

    @Test
    public void downloadsFileWhoseAddressHasAQuery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Loopback.files.put("/files/get_app.php", new byte[] {4, 5, 6});
        String url = Loopback.start() + "/files/get_app.php?id=5&ch=2";
        AtomicReference<String> done = new AtomicReference<>();
        Messenger messenger = doneMessenger(done);
        new FileDownloader(app, url, 44, "App", "", null, messenger, 0L, 0L).startDownload();
        Robolectric.buildService(FileDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        DeviceStandIns.await(() -> done.get() != null);
        assertArrayEquals(new byte[] {4, 5, 6}, Files.readAllBytes(new File(done.get()).toPath()));
    }

    @Test
    public void failedDownloadIsRetriedFromItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = Loopback.start() + "/files/late.bin";
        AtomicReference<String> done = new AtomicReference<>();
        Messenger messenger = doneMessenger(done);
        new FileDownloader(app, url, 43, "Late", "", null, messenger, 0L, 0L).startDownload();
        Robolectric.buildService(FileDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String failed = app.getString(StringIds.str_download_fail);
        for (int i = 0; i < 500 && !failed.equals(shadowOf(nm).getNotification(43).tickerText); i++) {
            Thread.sleep(10);
        }
        assertEquals(failed, shadowOf(nm).getNotification(43).tickerText);

        Loopback.files.put("/files/late.bin", new byte[] {1, 2, 3});
        shadowOf(nm).getNotification(43).contentIntent.send();
        for (int i = 0; i < 500 && done.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(done.get()).toPath()));
    }

    /** A messenger that keeps the path that the download service reports as done. */
    private static Messenger doneMessenger(AtomicReference<String> done) {
        return new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            done.set(((Bundle) msg.obj).getString("key_local_file_downloaded"));
            return true;
        }));
    }
}
