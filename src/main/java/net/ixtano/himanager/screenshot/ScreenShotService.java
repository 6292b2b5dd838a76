/*
 * Takes one screenshot per start intent on the IntentService worker thread and saves it as a PNG
 * under external storage. onCreate records the default display and its metrics. takeScreenshot
 * waits the configured delay, posts the shutter sound, and tries the root screencap command first.
 * If that yields no usable file, it falls back to reading the framebuffer through a root copy,
 * then reports with a toast and opens the preview. The rotation field is written by whichever
 * capture runs and read when the preview opens, and UI work goes through the application's primary
 * handler.
 */
package net.ixtano.himanager.screenshot;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.ixtano.common.root.CommandOutput;
import net.ixtano.common.root.RootShell;
import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;

public class ScreenShotService extends IntentService {

    /**
     * Set by each capture method before it is used, then passed to the preview.
     */
    private int rotation;

    private DisplayMetrics metrics;

    private Display display;

    /**
     * The File and the Exception travel as Serializable values, and writeToParcel must write file,
     * exitCode and error in the order the parcel constructor reads them.
     */
    static class Result implements Parcelable {

        public File file;

        /**
         * -999 means screencap was not run; otherwise this holds the su command's exit value, or 0
         * from the framebuffer path.
         */
        public int exitCode;

        private Exception error;

        public Result(File file, int exitCode, Exception error) {
            super();
            this.file = file;
            this.exitCode = exitCode;
            this.error = error;

        }

        Result(Parcel parcel) {
            file = (File) parcel.readSerializable();
            exitCode = parcel.readInt();
            error = (Exception) parcel.readSerializable();
        }

        /**
         * A valid result names the file in the success text; otherwise the error's message fills
         * the error text.
         */
        public String getResultMessage(Context context) {
            if (this.isValid()) {
                return context.getString(R.string.screenshot_success, file);
            }
            return context.getString(R.string.screenshot_error, error.getMessage());
        }

        /**
         * Valid only when the file exists and is non-empty, so a zero-byte output also triggers
         * the framebuffer fallback.
         */
        public boolean isValid() {
            return file != null && file.exists() && file.length() > 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(file);
            dest.writeInt(exitCode);
            dest.writeSerializable(error);
        }
        /**
         * Parcelable lookups find the creator through this public static CREATOR field.
         */
        public static final Parcelable.Creator CREATOR = new ResultParcelableCreator();
    }

    public ScreenShotService() {
        super("ScreenShotService");
    }

    public static File getScreenshotDir(Context context)
            throws IOException {
        // A fixed subdirectory of external storage, created together with its parents on first
        // use.
        File file = new File(Environment.getExternalStorageDirectory() + "/IxtaNo_Net/HiManager/screenshots");
        // mkdirs runs only when the directory is missing; if it fails, an IOException naming the
        // path is thrown.
        if (!file.exists() && !file.mkdirs()) {
            throw new IOException(context.getString(R.string.error_no_screenshot_dir, file));
        }
        return file;
    }

    /**
     * Creates a temporary PNG file in the screenshot directory.
     * 
     * @param context
     *            the context
     * @param suffix
     *            the start of the created file's name
     * 
     * @return the newly created file.
     * @throws IOException
     *             if the external storage is not mounted
     */
    private File createTempImage(Context context, String suffix)
            throws IOException {
        // Checked first, so an unmounted card gives a readable message instead of a failed file
        // creation.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new IOException(getString(R.string.error_external_storage_not_mounted));
        }
        // createTempFile inserts a random part between the given name start and .png, so repeated
        // captures do not overwrite each other.
        return File.createTempFile(suffix, ".png", getScreenshotDir(context));
    }

    /**
     * Saves an array of pixel into a temporary file.
     */
    private File saveBitmap(int[] pixels, int width, int height, Bitmap.Config config, String suffix)
            throws IOException {
        // The bitmap is built from the decoded colors in row order, width × height of them.
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, config);
        File outputFile = createTempImage(this.getApplicationContext(), suffix);
        FileOutputStream fos = new FileOutputStream(outputFile);
        
        // PNG is lossless, so the quality value 100 has no effect; the stream is closed before the
        // bitmap is recycled.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();

        bitmap.recycle();
        return outputFile;
    }
    
    private void showMessage(final String message) {
    	// Attention: This is on a background thread.
    	HiManagerApplication application = (HiManagerApplication)getApplication();
    	// Toasts need a Looper thread, so the message is posted to the application's primary
    	// handler.
    	application.getBackgroundHandler().getPrimaryHandler().post(new ShowMessageTask(this, application, message));
    }

    private void takeScreenshot(final Context context) throws IOException,
            InterruptedException {
        HiManagerApplication application = (HiManagerApplication)getApplication();
        int delay = ScreenShotHelper.getDelay(getApplicationContext());

        // With a delay of 3, the progress text includes 3 and is shown before a 3,000 ms sleep;
        // with 0, no message is shown and the sleep is zero.
        String msg = (delay == 0) ? getString(R.string.screenshot_progress)
                : getString(R.string.screenshot_progress_with_delay, delay);
        if (delay > 0) {
        	showMessage(msg);
        }
        Thread.sleep(delay * 1000);
        
        if (ScreenShotHelper.isSoundEnabled(application)) {
        	// Playback is posted to the primary handler, so it starts asynchronously to the
        	// capture.
        	application.getBackgroundHandler().getPrimaryHandler().post(new ShutterSoundTask(this, application));
        }
        
        Result result = captureWithScreencap(context);
        // The fallback runs only when screencap produced no usable file, which includes the case
        // where screencap was skipped.
        if (!result.isValid()) {
        	result = captureFramebuffer(context);
        }
        
        showMessage(result.getResultMessage(context));
        
        // Opens the preview with the rotation recorded by the last capture that ran.
        ScreenShotHelper.openPreview(application, result.file, rotation);
    }

    /**
     * Captures the frame buffer.
     */
    private Result captureFramebuffer(Context context)
            throws IOException {
        // Landscape only for 90 and 270 degrees, which makes RawImage report swapped width and
        // height for the saved bitmap.
        rotation = display.getRotation();
        boolean landscape =
                rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;

        int pixelFormat = display.getPixelFormat();
        // Uses the metrics taken once in onCreate; rotation since then is handled only through the
        // landscape flag.
        RawImage rawImage = RawImage.create(pixelFormat, metrics.widthPixels, metrics.heightPixels, landscape);
        // Requests exactly getBufferSize bytes from the framebuffer copy.
        rawImage.pixels = readFramebuffer(rawImage.getBufferSize());
        
        File outputFile = saveBitmap(ScreenShotHelper.pixelsToColors(context, rawImage), rawImage.getWidth(), rawImage.getHeight(),
                Bitmap.Config.ARGB_8888, "screenshot_rgb16");

        // Reports exit code 0 and no error whatever the save produced, so validity is judged from
        // the file alone.
        return new Result(outputFile, 0, null);
    }

    /**
     * Taking screen shot using shell command /system/bin/screencap in android
     * 4.0
     * 
     * @throws IOException
     */
    private Result captureWithScreencap(Context context) throws IOException {

        rotation = display.getRotation();
        // Stays -999, alongside a null file, when screencap is skipped.
        int exitValue = -999;
        File screencap = new File("/system/bin/screencap");
        File outputFile = null;

        // Requires API level 14 or newer and the binary present on disk.
        if (Build.VERSION.SDK_INT < 14 || !screencap.exists()) {
			// Don't even bother if /system/bin/screencap does not even exist.
        } else {
        	outputFile = createTempImage(context, "screenshot_ics");
            String target = String.valueOf(outputFile);
            // getInstance is called with its return value unused, before the static runSu;
            // openChmodStream keeps the same order.
            RootShell.getInstance(context);
            // The su command writes the capture straight to the temp file's path.
            CommandOutput out = RootShell.runSu("/system/bin/screencap " + target);
            exitValue = out.exitValue;
        }
        LogUtil.debug(context, "shotItScreenCap::exitValue" + exitValue);
        return new Result(outputFile, exitValue, null);

    }

    /**
     * Read the frame buffer
     * 
     * @return the bits of the exposed framebuffer
     */
	public byte[] readFramebuffer(int bufferSize) {
		// Returns null if any step fails, including a copy shorter than bufferSize, because
		// readFully then throws and the catch swallows the exception.
		byte[] buffer = null;
		try {
			File file = new File("/dev/graphics/fb0");
			InputStream fis = openChmodStream(file);
			buffer = new byte[bufferSize];
			DataInputStream dis = new DataInputStream(fis);
			dis.readFully(buffer);
			dis.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}

	public FileInputStream openChmodStream(File file) {
		try {
			RootShell.getInstance(getApplicationContext());
			// Copies the device node as root into a private cache file that only the app can read;
			// if su fails, its stderr is rethrown as the error.
			File copy = File.createTempFile("fb", ".raw", getCacheDir());
			// dd copies the whole device node, and only the first bufferSize bytes are read back
			// from the copy.
			CommandOutput out = RootShell.runSu("dd if=" + file.getAbsolutePath() + " of=" + copy.getAbsolutePath());
			if (out.isSuccess()) {
				// The stream is opened before the copy is deleted; on Unix-like systems the open
				// descriptor can still read the unlinked file.
				FileInputStream stream = new FileInputStream(copy);
				copy.delete();
				return stream;
			} else {
				copy.delete();
				throw new Exception(out.stderr);
			}
		} catch (Throwable thrown) {
			// sneakyThrow throws by itself; the throw here only satisfies the compiler.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so no ClassCastException occurs and the original
		// throwable propagates unchanged.
		throw (T) thrown;
	}

    @Override
	public void onCreate() {
		super.onCreate();
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		metrics = displayMetrics;
		// The display and metrics are fetched once per service instance and reused for every
		// capture.
		this.display = windowManager.getDefaultDisplay();
		this.display.getMetrics(displayMetrics);
		LogUtil.debug(this.getApplication(), "widthPixels:"
				+ displayMetrics.widthPixels + "heightPixels:"
				+ displayMetrics.heightPixels);
	}

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Any failure, including the IOExceptions above, becomes a toast with the exception's
            // message and a logged report.
            takeScreenshot(getApplicationContext());
        } catch (Exception e) {
            showMessage(e.getMessage());
            CommonUtils.logException(this.getApplicationContext(), "ScreenShot error", e);
        }
    }
}
