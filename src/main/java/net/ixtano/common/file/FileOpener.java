/*
 * Callback handed a finished download's local path, notification and listener; DownloadTask calls
 * it after cancelling the progress notification.
 */
package net.ixtano.common.file;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.io.Serializable;

public interface FileOpener extends Serializable {

	public void openDownloadedFile(Context context, String localFile, NotificationManager notificationManager,
			Notification notification, int notificationId, IDownloadListener listener);

}
