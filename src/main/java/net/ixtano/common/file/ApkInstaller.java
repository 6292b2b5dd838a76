package net.ixtano.common.file;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import net.ixtano.common.util.LogUtil;

import java.io.File;

public class ApkInstaller implements FileOpener {

	@Override
	public void openDownloadedFile(Context context, String localpath, NotificationManager notificationManager, Notification notification, int notificationId, IDownloadListener listener) {
		try {

			File oldPath = new File(localpath);
			String fileName = oldPath.getName();

			File newPath = oldPath;
			// The renamed path is used for the install intent, which is why newPath starts out
			// equal to oldPath when no character needs removing.
			if (fileName.contains("_") || fileName.contains("%")) {
				fileName = fileName.replace("_", "").replace("%", "");
				newPath = new File(oldPath.getParent(), fileName);
				oldPath.renameTo(newPath);
			}

			LogUtil.debug(this, "trying to process file oldpath:" + oldPath + "newPath:" + newPath);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(
					Uri.parse("file://" + newPath),
					"application/vnd.android.package-archive");
			// NEW_TASK lets the activity start from a context that is not an Activity, such as a
			// service.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
