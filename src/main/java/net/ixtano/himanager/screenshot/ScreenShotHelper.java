/*
 * Static helpers around screenshots: decoding raw framebuffer bytes into ARGB colors, rotating
 * bitmaps, playing the shutter sound, opening the preview activity, starting ScreenShotService,
 * and reading or writing the screenshot preferences. pixelsToColors runs getPixelArgb over each
 * group of bytesPerPixel bytes, and getPixelArgb uses bitMask to cut out each channel. The
 * preference getters share keys with setShareActivated and with the prompt dialog, so
 * showScreenshotPrompt depends on what those wrote earlier.
 */
package net.ixtano.himanager.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.dialog.DialogHelper;
import net.ixtano.himanager.ui.screenshot.ScreenShotPreview;

public final class ScreenShotHelper {

    /**
     * Returns a bit mask of <code>bitCount</code> bits.
     */
    private static int bitMask(int bitCount) {
        // Example: bitCount 5 shifts in five ones and gives 31 (0b11111); bitCount 0 gives 0.
        int res = 0;

        for (int i = 0; i < bitCount; i++) {
            res = (res << 1) + 1;
        }

        return res;
    }

    /**
     * Assembles the pixel at byte offset index little-endian, extracts each channel with its
     * offset and mask, scales it to 8 bits by shifting left, and packs the result as 0xAARRGGBB.
     * Example for RGB_565 bytes 0x1F, 0xF8: color 0xF81F gives red 31 << 3 = 0xF8, green 0, blue
     * 0xF8 and alpha 0xFF, so the result is 0xFFF800F8.
     */
    public static int getPixelArgb(int index, RawImage rawImage) {

        int color, b, g, r, a;
        if (rawImage.bpp == 16) {
            color = rawImage.pixels[index] & 0xff;
            // The mask after the shift drops the sign bits that a negative byte brings in.
            color |= (rawImage.pixels[index + 1] << 8) & 0xff00;
        } else if (rawImage.bpp == 32) {
            color = rawImage.pixels[index] & 0xff;
            color |= (rawImage.pixels[index + 1] & 0xff) << 8;
            color |= (rawImage.pixels[index + 2] & 0xff) << 16;
            color |= (rawImage.pixels[index + 3] & 0xff) << 24;
        } else {
            throw new UnsupportedOperationException(
                    "RawImage.getARGB(int) only works in 16 and 32 bit mode.");
        }

        // scale to 255
        r = ((color >>> rawImage.redOffset) & bitMask(rawImage.redBits)) << (8 - rawImage.redBits);
        g = ((color >>> rawImage.greenOffset) & bitMask(rawImage.greenBits)) << (8 - rawImage.greenBits);
        b = ((color >>> rawImage.blueOffset) & bitMask(rawImage.blueBits)) << (8 - rawImage.blueBits);

        // A layout without alpha bits is treated as fully opaque.
        if (rawImage.alphaBits == 0) {
            a = 0xff;
        } else {
            a = ((color >>> rawImage.alphaOffset) & bitMask(rawImage.alphaBits)) << (8 - rawImage.alphaBits);
        }

        return (b) | (g << 8) | (r << 16) | (a << 24);
    }

    /**
     * Returns the input unchanged for 0 degrees or null. Otherwise it returns a new rotated bitmap
     * and recycles the input, so callers must stop using the bitmap they passed in.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees == 0 || null == bitmap) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.setRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                m, true);
        bitmap.recycle();
        return rotated;
    }

    public static void playShutterSound(Context context) {
        // create returns null when the sound cannot be prepared, and then nothing plays.
        MediaPlayer mp = MediaPlayer.create(context,
                Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
        if (mp != null) {
            mp.start();
            // The player releases itself on completion through ReleasePlayerListener, so no
            // reference is kept here.
            mp.setOnCompletionListener(new ReleasePlayerListener());
        }
    }

    public static void openPreview(Context context, File file, int rotation) {
        Intent pIntent = new Intent(context, ScreenShotPreview.class);
        // This flag is required to start an activity from a non-Activity context, such as the
        // service's application context.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pIntent.setAction(Intent.ACTION_VIEW);
        pIntent.setDataAndType(Uri.fromFile(file), "image/png");
        // The rotation captured by ScreenShotService reaches the preview under this extra key.
        pIntent.putExtra("key_screenshot_preview_rotaion", rotation);
        context.startActivity(pIntent);
    }

    /**
     * Writes the flag that isShareActivated reads and returns what PreferenceHelper.setBoolean
     * reports.
     */
    public static boolean setShareActivated(Context context, boolean state) {
        PreferenceHelper mPreferenceHelper = new PreferenceHelper(context);
        return mPreferenceHelper.setBoolean("key_screenshot_share_activate", state);
    }

    /**
     * Converts the raw framebuffer bytes into ARGB colors.
     */
    public static int[] pixelsToColors(Context context, RawImage rawImage) {
        // One color per bytesPerPixel bytes; for example, a 3,768,320-byte buffer at 32 bpp gives
        // 942,080 colors.
        int[] mColors = new int[rawImage.pixels.length / rawImage.bytesPerPixel];
        LogUtil.debug(context, "pixelsToColors color length:" + mColors.length);
        for (int i = 0; i < rawImage.pixels.length; i += rawImage.bytesPerPixel) {
            mColors[i / rawImage.bytesPerPixel] = getPixelArgb(i, rawImage);
        }
        return mColors;
    }

    public static int getDelay(Context context) {

        PreferenceHelper mPreferenceHelper = new PreferenceHelper(context);
        String delay = mPreferenceHelper.getString("key_screenshot_delay", "0");
        // Whole seconds stored as a string (takeScreenshot multiplies by 1000); an unset value
        // yields 0 and a non-numeric one throws NumberFormatException.
        int delayTime = Integer.valueOf(delay);
        return delayTime;
    }

    /**
     * Returns false without showing anything when a delay is enabled and the share or prompt flag
     * is set, or when a delay is enabled and root is unavailable. Otherwise it shows the how-to
     * dialog and returns true, so with no delay the dialog is always shown.
     */
    public static boolean showScreenshotPrompt(Context context, boolean delayEnabled) {

        if (delayEnabled && (isShareActivated(context) || isPromptActivated(context))) {
            return false;
        }
        if (delayEnabled && !RootShell.getInstance(context).isRootAvailable()) {
            return false;
        } else {
            DialogHelper pDialogHelper = new DialogHelper(context);
            // An Activity hosts the check dialog directly, with OpenWebsiteListener on the
            // positive button; other contexts start a dialog activity instead, and there the share
            // label appears only when a delay is enabled.
            if (context instanceof Activity) {
                pDialogHelper.showCheckDialog(context.getString(R.string.short_howto),
                        context.getString(R.string.screenshot_warning_guide), "", null,
                        context.getString(R.string.share), "key_screenshot_prompt_activate", false,
                        false, context.getString(R.string.ok), new OpenWebsiteListener(context),
                        context.getString(android.R.string.cancel), null);

            } else {
                pDialogHelper.startDialogActivity(context.getString(R.string.short_howto),
                        context.getString(R.string.screenshot_warning_guide), 0, "",
                        delayEnabled ? context.getString(R.string.share) : "",
                        "key_screenshot_prompt_activate", Boolean.valueOf(false),
                        context.getString(R.string.ok), context.getString(android.R.string.cancel));
            }
            return true;
        }
    }

    /**
     * Defaults to on when unset, as isStateEnabled does; the share and prompt flags default to
     * off.
     */
    public static boolean isSoundEnabled(Context context) {
        PreferenceHelper mPreferenceHelper = new PreferenceHelper(context);
        return mPreferenceHelper.getBoolean("key_screenshot_sound", true);
    }

    /**
     * ScreenShotService then captures on its own worker thread.
     */
    public static void startScreenShotService(Context context) {
        Intent startIntent = new Intent(context, ScreenShotService.class);
        context.startService(startIntent);
    }

    public static boolean isStateEnabled(Context context) {

        PreferenceHelper mPreferenceHelper = new PreferenceHelper(context);
        return mPreferenceHelper.getBoolean("key_screenshot_state", true);
    }

    public static boolean isShareActivated(Context context) {
    	
        PreferenceHelper mPreferenceHelper = new PreferenceHelper(context);
        return mPreferenceHelper.getBoolean("key_screenshot_share_activate", false);
    }

    public static boolean isPromptActivated(Context context) {

        PreferenceHelper mPreferenceHelper = new PreferenceHelper(context);
        return mPreferenceHelper.getBoolean("key_screenshot_prompt_activate", false);
    }
}
