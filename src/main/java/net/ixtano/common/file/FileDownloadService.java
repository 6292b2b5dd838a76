package net.ixtano.common.file;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.SparseArray;

/**
 * Runs the downloads started by FileDownloader, one DownloadTask per notification id, and
 * restarts a failed one when its error notification is clicked (ACTION_DOWNLOAD_RETRY).
 */
public class FileDownloadService extends Service {
	static final String KEY_DOWNLOAD_INFO = "key_download_info";
	static final String ACTION_DOWNLOAD_RETRY = "net.ixtano.common.download.ACTION_DOWNLOAD_RETRY";

	final SparseArray<DownloadTask> tasks = new SparseArray<DownloadTask>();

	private final BroadcastReceiver retryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			DownloadTask task = tasks.get(intent.getIntExtra(KEY_DOWNLOAD_INFO, -1));
			if (task != null && task.state == DownloadState.HASERROR) {
				task.startDownload();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(retryReceiver, new IntentFilter(ACTION_DOWNLOAD_RETRY), Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		FileDownloadInfo info = intent == null ? null : (FileDownloadInfo) intent.getParcelableExtra(KEY_DOWNLOAD_INFO);
		if (info != null) {
			DownloadTask task = tasks.get(info.notificationId);
			if (task == null || task.state != DownloadState.DOWNLOADING) {
				task = new DownloadTask(this, this, info);
				tasks.put(info.notificationId, task);
				task.startDownload();
			}
		} else {
			stopSelfIfIdle();
		}
		return START_NOT_STICKY;
	}

	/**
	 * Stops the service when no task is downloading.
	 */
	public synchronized void stopSelfIfIdle() {
		for (int i = 0; i < tasks.size(); i++) {
			if (tasks.valueAt(i).state == DownloadState.DOWNLOADING) {
				return;
			}
		}
		stopSelf();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(retryReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
