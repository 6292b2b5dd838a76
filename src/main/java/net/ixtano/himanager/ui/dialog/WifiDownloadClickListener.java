/*
 * Positive-button listener for the companion-app offer. It reads the same preference key that the
 * offer's checkbox is bound to: while that key is false it downloads an APK and hands it to an
 * ApkInstaller. Once the key is true it forwards the click, unchanged, to the caller's listener.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.DialogInterface;

import net.ixtano.common.file.ApkInstaller;
import net.ixtano.common.file.FileDownloader;
import net.ixtano.himanager.R;

class WifiDownloadClickListener implements DialogInterface.OnClickListener {
	final DialogHelper helper;
	private final DialogInterface.OnClickListener continueListener;

	WifiDownloadClickListener(DialogHelper ctx, DialogInterface.OnClickListener downloadListener) {
		this.helper = ctx;
		this.continueListener = downloadListener;
	}


	public void onClick(DialogInterface dialog, int which) {
		// Default false, so the download runs when the key was never stored; this is also the path
		// a skipped dialog reaches with the key true.
		if (!helper.prefs.getBoolean("key_show_hiwifi_dialog", false)) {
			final String url = "http://www.wifipartner.example/apk/latest.apk";
			// Arguments after the URL, the downloader's numeric id 99999, the title string and the
			// installer, are passed as given.
			FileDownloader task = new FileDownloader(helper.context, url, 99999, helper.context
					.getString(R.string.dialog_hiwifi_title), "", new ApkInstaller(), 0L, 0L);
			task.startDownload();
		} else {
			continueListener.onClick(dialog, which);
		}
	}

}
