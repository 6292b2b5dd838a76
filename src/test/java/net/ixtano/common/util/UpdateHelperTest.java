package net.ixtano.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import net.ixtano.common.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update check reports "latest version", and "no network" when offline. */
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

    @Test
    public void checkReportsLatestVersion() {
        UpdateScreen screen = Robolectric.buildActivity(UpdateScreen.class).setup().get();
        new UpdateHelper(screen).checkUpdate(true);
        shadowOf(Looper.getMainLooper()).idle();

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
