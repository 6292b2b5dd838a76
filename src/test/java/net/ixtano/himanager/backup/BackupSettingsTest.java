package net.ixtano.himanager.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import net.ixtano.himanager.common.BackupManagerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackupSettingsTest {

    /** Stands in for the settings screen, which receives the BackupManager callbacks. */
    static class Screen extends ContextWrapper implements BackupCallback {
        Boolean success;
        Screen(Context base) { super(base); }
        public void onBackupFinished(boolean isBackup, boolean ok, String message) { success = ok; }
        public void showToast(String message) { }
        public void onProgress(String message) { }
        public void restartApp(String message) { }
    }

    private void await(Screen screen) throws InterruptedException {
        for (int i = 0; i < 500 && screen.success == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void backupThenRestoreBringsSharedPreferencesBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Screen screen = new Screen(RuntimeEnvironment.getApplication());
        screen.getSharedPreferences("settings_test", 0).edit().putBoolean("key_pref_shake_quicken", true).commit();
        File prefsFile = new File(screen.getFilesDir().getParent(), "shared_prefs/settings_test.xml");

        BackupManager manager = new BackupManagerHolder(screen).createBackupManager();
        manager.startBackup();
        await(screen);
        assertEquals(Boolean.TRUE, screen.success);

        screen.getSharedPreferences("settings_test", 0).edit().putBoolean("key_pref_shake_quicken", false).commit();
        screen.success = null;
        manager.startRestore();
        await(screen);
        assertEquals(Boolean.TRUE, screen.success);
        assertTrue(new String(java.nio.file.Files.readAllBytes(prefsFile.toPath())).contains("value=\"true\""));
    }
}
