package net.ixtano.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.ixtano.common.Loopback;
import net.ixtano.common.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update check reports "latest version" when the update service has no newer one, and "no network" when offline. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {

    /** A screen that shows the update check's results, as Main does. */
    public static class UpdateScreen extends Activity implements UpdateHelperCallBack {
        String progress;
        Integer status;
        String message;

        @Override
        public void showUpdateDialog(boolean show, String title, String content, String positiveText,
                DialogInterface.OnClickListener l1, String negativeText, DialogInterface.OnClickListener l2) {
        }

        @Override
        public void showResult(int updateStatus, com.umeng.b.f updateResponse, String msg) {
            status = updateStatus;
            message = msg;
        }

        @Override
        public void showProgress(String text) {
            progress = text;
        }
    }

    /**
     * Points the update service's address (the UMENG_UPDATE_URL meta-data) at this machine, which
     * answers the latest version with json.
     */
    public static void serveLatestVersion(String json) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Loopback.files.put("/umeng/update", json.getBytes(StandardCharsets.UTF_8));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_UPDATE_URL", Loopback.start() + "/umeng/update");
    }

    @Test
    public void checkReportsLatestVersion() throws Exception {
        // the app's own versionCode is 1
        serveLatestVersion("{\"version_code\":1,\"version\":\"1.0\",\"update_log\":\"\",\"path\":\"\"}");
        UpdateScreen screen = Robolectric.buildActivity(UpdateScreen.class).setup().get();
        new UpdateHelper(screen).checkUpdate(true);
        for (int i = 0; i < 500 && screen.status == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(screen.getString(StringIds.main_update_checking), screen.progress);
        assertEquals(Integer.valueOf(1), screen.status);
        assertEquals(screen.getString(StringIds.main_update_latest_version), screen.message);
    }

    @Test
    public void checkWithoutNetworkSaysSo() {
        UpdateScreen screen = Robolectric.buildActivity(UpdateScreen.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        new UpdateHelper(screen).checkUpdate(true);

        assertEquals(null, screen.progress);
        assertEquals(Integer.valueOf(-1), screen.status);
        assertEquals(screen.getString(StringIds.str_pop_not_net), screen.message);
    }
}
