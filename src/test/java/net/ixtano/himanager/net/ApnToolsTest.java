package net.ixtano.himanager.net;

import static net.ixtano.himanager.intercepter.DeviceStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.service.FlowStatService;

/** The APN tools write the operator's APNs from res/xml into the carriers table, back them up and restore them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HiManagerApplication.class)
public class ApnToolsTest {

    @Test
    public void operatorApnsAreAppliedBackedUpClearedAndRestored() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final CarriersTestProvider carriers = Robolectric.setupContentProvider(CarriersTestProvider.class, "telephony");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
        final ApnSettingManager manager = new ApnSettingManager(activity);

        // "reset network data": the SIM operator's APNs replace whatever the table held
        manager.selectApnDialog(null);
        await(() -> carriers.apns().equals(Arrays.asList("ctnet", "ctwap")));

        manager.backupApnsAsync();
        await(() -> new File(manager.backupFile).length() > 0);
        manager.clearApnsAsync();
        await(() -> carriers.apns().isEmpty());
        manager.restoreApnsAsync();
        await(() -> carriers.apns().equals(Arrays.asList("ctnet", "ctwap")));
        assertEquals("ctwap", ((ApnInfo) new ApnStore(activity).queryApns("type='mms'").get(0)).apn);
    }

    @Test
    public void backupThatCannotBeReadLeavesTheApnsInPlace() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final CarriersTestProvider carriers = Robolectric.setupContentProvider(CarriersTestProvider.class, "telephony");
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
        ApnSettingManager manager = new ApnSettingManager(activity);
        manager.selectApnDialog(null);
        await(() -> carriers.apns().equals(Arrays.asList("ctnet", "ctwap")));

        // a backup that was cut off while it was written
        new File(manager.backupFile).getParentFile().mkdirs();
        Files.write(new File(manager.backupFile).toPath(), "<apns><apn name=\"ctnet\"".getBytes(StandardCharsets.UTF_8));
        manager.restoreApnsAsync();
        await(() -> ShadowToast.getLatestToast() != null && activity.getString(R.string.restore_error)
                .equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        assertEquals(Arrays.asList("ctnet", "ctwap"), carriers.apns());
    }

    @Test
    public void changedPreferredApnIsPutBackWhileTheLockIsOn() throws Exception {
        HiManagerApplication app = (HiManagerApplication) RuntimeEnvironment.getApplication();
        TrafficTestSupport.resetSingletons();
        // The observer is made once per process; one a former test made holds that test's application.
        ReflectionHelpers.setStaticField(ApnHelper.class, "preferApnObserver", null);
        CarriersTestProvider carriers = Robolectric.setupContentProvider(CarriersTestProvider.class, "telephony");
        ApnStore store = new ApnStore(app);
        for (String apn : new String[] {"cmnet", "cmwap"}) {
            ContentValues row = new ContentValues();
            row.put("apn", apn);
            row.put("current", 1);
            app.getContentResolver().insert(ApnStore.CARRIERS_URI, row);
        }
        store.setPreferredApn(1);
        new PreferenceHelper(app).setBoolean("pref_data_rotator_locked", true);
        Robolectric.buildService(FlowStatService.class).create().startCommand(0, 1);

        // the user picks the other APN in the phone's settings
        store.setPreferredApn(2);
        app.getContentResolver().notifyChange(ApnStore.PREFERRED_APN_URI, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, carriers.preferred);
    }
}
