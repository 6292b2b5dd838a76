package net.ixtano.himanager.ui.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import net.ixtano.himanager.R;
import net.ixtano.himanager.screenshot.ScreenShotHelper;
import net.ixtano.himanager.ui.dialog.DialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The preview asks before deleting, deletes the file and closes; its share hands the image to the
 * share chooser and the share unlocks the screenshot.
 */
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

    @Test
    public void previewSharesItsImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File shot = new File(app.getCacheDir(), "shared.png");
        new FileOutputStream(shot).close();
        // as the screenshot service opens it
        ScreenShotHelper.openPreview(app, shot, 0);
        ScreenShotPreview preview = Robolectric.buildActivity(ScreenShotPreview.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.select_buttons_selall).performClick();

        // ShareCallback (started last): the success message, and the share unlocks the screenshot
        Intent tips = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), tips.getComponent().getClassName());
        assertTrue(tips.getStringExtra("primaryMessage").startsWith(app.getString(R.string.share_success)));
        // the chooser, with the image
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(shot), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(ScreenShotHelper.isShareActivated(app));
        assertTrue(preview.isFinishing());
    }
}
