/*
 * Dialog button handler that calls ScreenShotHelper.showScreenshotPrompt with the Main context and
 * true, for any button it is attached to.
 */
package net.ixtano.himanager.ui.common;

import android.content.DialogInterface;

import net.ixtano.himanager.screenshot.ScreenShotHelper;

class ScreenshotDialogListener implements DialogInterface.OnClickListener {
	final Main main;
	ScreenshotDialogListener(Main paramMain) {
		main = paramMain;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ScreenShotHelper.showScreenshotPrompt(main, true);
	}
}
