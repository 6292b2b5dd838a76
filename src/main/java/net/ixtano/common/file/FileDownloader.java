package net.ixtano.common.file;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Messenger;

/**
 * Starts a download in FileDownloadService, shown in a notification with the given id, title and
 * description. The file goes to the download folder; when done the opener opens it, or the
 * messenger is told its path.
 */
public class FileDownloader {
	/** folder of the downloaded files */
	public static final String DOWNLOAD_DIR = "/IxtaNo_Net/HiManager/download";

	private final Context context;
	final FileDownloadInfo info = new FileDownloadInfo();

	public FileDownloader(Context context, String url, int notificationId, String title, String description,
			FileOpener opener, long breakPos, long totalSize) {
		this(context, url, notificationId, title, description, opener, null, breakPos, totalSize);
	}

	public FileDownloader(Context context, String url, int notificationId, String title, String description,
			FileOpener opener, Messenger messenger, long breakPos, long totalSize) {
		this.context = context;
		info.url = url;
		info.notificationId = notificationId;
		info.title = title;
		info.description = description;
		info.opener = opener;
		info.messenger = messenger;
		info.breakPos = breakPos;
		info.totalSize = totalSize;
		info.localFolderPath = Environment.getExternalStorageDirectory() + DOWNLOAD_DIR;
	}

	public void startDownload() {
		Intent intent = new Intent(context, FileDownloadService.class);
		intent.putExtra(FileDownloadService.KEY_DOWNLOAD_INFO, info);
		context.startService(intent);
	}
}
