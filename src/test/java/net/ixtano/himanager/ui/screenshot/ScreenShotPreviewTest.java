package net.ixtano.himanager.ui.screenshot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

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
        ScreenShotPreview preview = Robolectric.buildActivity(ScreenShotPreview.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(shot), "image/png")).setup().get();
        preview.findViewById(android.R.id.text1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        new DeleteScreenshotListener(preview).onClick(confirm, DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shot.exists());
        assertTrue(preview.isFinishing());
    }
}
