/*
 * Handles the OK button of the preview's delete confirmation. The screenshot counts as removed
 * when delete succeeds or the file is already gone; then a success toast shows and the preview
 * closes, otherwise a failure toast shows.
 */
package net.ixtano.himanager.ui.screenshot;

import android.content.DialogInterface;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class DeleteScreenshotListener implements DialogInterface.OnClickListener {
	final ScreenShotPreview preview;

	DeleteScreenshotListener(ScreenShotPreview preview) {
		this.preview = preview;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (preview.screenshotFile != null
				&& (preview.screenshotFile.delete() || !preview.screenshotFile
						.exists())) {
			ToastUtils.showShortToast(preview.getApplicationContext(),
					R.string.toast_delete_screenshot_success);
			preview.finish();
		} else {
			ToastUtils.showShortToast(preview.getApplicationContext(),
					R.string.toast_delete_screenshot_failure);
		}
	}
}
