/*
 * Click handler for the root dialog. Only the positive button starts a FileDownloader for the
 * fixed URL, using the root_downloading text for both labels and passing an ApkInstaller along.
 * Any other button does nothing.
 */
package net.ixtano.common.util;

import android.app.Activity;
import android.content.DialogInterface;

import net.ixtano.common.StringIds;
import net.ixtano.common.file.ApkInstaller;
import net.ixtano.common.file.FileDownloader;

class RootDownloadListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	RootDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			new FileDownloader(
					activity, 
					"http://downloads.example/app_v20/push/get_rooting_app.php", 
					100, 
					this.activity.getString(StringIds.root_downloading),
					this.activity.getString(StringIds.root_downloading),
					new ApkInstaller(),
					0L,
					0L).startDownload();
			break;
		default:
			break;
		}
	}
}
