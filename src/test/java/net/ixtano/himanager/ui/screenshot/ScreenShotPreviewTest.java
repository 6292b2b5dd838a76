package net.ixtano.himanager.ui.screenshot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import net.ixtano.himanager.screenshot.ScreenShotHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The preview asks before deleting, deletes the file and closes. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotPreviewTest {

    @Test
    public void previewDeletesTheScreenshot() throws Exception {
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        new FileOutputStream(shot).close();
        // a finished capture opens its preview
        ScreenShotHelper.openPreview(RuntimeEnvironment.getApplication(), shot, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ScreenShotPreview preview = Robolectric.buildActivity(ScreenShotPreview.class, started).setup().get();
        preview.findViewById(android.R.id.text1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        new DeleteScreenshotListener(preview).onClick(confirm, DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shot.exists());
        assertTrue(preview.isFinishing());
    }
}
