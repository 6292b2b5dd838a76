/*
 * Downloads one file over HTTP into a local folder and mirrors the progress in a custom-view
 * notification. startDownload must run first, because it builds the notification that download,
 * updateProgress and showError all write to, and it then posts download to a new HandlerThread.
 * download resumes from info.breakPos with a Range request when an earlier size and position are
 * known. It restarts from zero when the server or the partial file cannot support resuming, and it
 * records breakPos after every chunk. On success it hands the file to info.opener or marks the
 * notification done, reports the path through info.messenger, and asks the service to stop if
 * idle.
 */
package net.ixtano.common.file;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.umeng.a.a_2;

import net.ixtano.common.LayoutIds;
import net.ixtano.common.StringIds;
import net.ixtano.common.ViewIds;
import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Date;

public class DownloadTask {
	private Context context;
	/**
	 * Shared mutable state: download() rewrites url, fileName, breakPos and totalSize as it runs,
	 * so a later retry sees where this attempt stopped.
	 */
	public FileDownloadInfo info;
	final FileDownloadService service;
	/**
	 * Set to DOWNLOADING by startDownload, FINISH on success and HASERROR by showError.
	 */
	public DownloadState state;
	/**
	 * Null until startDownload creates it, so updateProgress, download and showError depend on
	 * that call having happened.
	 */
	private Notification notification;
	private NotificationManager notificationManager;
	
	public DownloadTask(FileDownloadService fileDownloadService , Context context, FileDownloadInfo info) {
		this.service = fileDownloadService;
		this.info = info;
		this.context = context;
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	// Builds a local file name from the last url segment, made unique with the current time
	private String generateFileName(String url) {
		String fileName = "";
		String suffix = "";
		if (url != null) {
			String arr[] = url.split("/");
			fileName = arr[arr.length - 1];
		}
		
		int index = fileName.lastIndexOf(".");
		if (index != -1) {
			suffix = fileName.substring(index, fileName.length());
		}
		
		LogUtil.debug(this, "filename:" + fileName);
		
		// Example: a URL ending in app.apk gives suffix .apk and the name app<millis>.apk. A last
		// segment without a dot gets the millis appended and no suffix, and a null URL gives just
		// the millis.
		String newFileName;
		if(fileName == ""){
			newFileName = new Date().getTime() + "" + suffix;
		} else if (!fileName.contains(".")) {
			newFileName = fileName + System.currentTimeMillis() + suffix;
		} else {
			newFileName = fileName.substring(0, fileName.lastIndexOf(".")) + System.currentTimeMillis() + suffix;
		}
		LogUtil.debug(this, "filename after:" + newFileName);
		return newFileName;
	}
	/**
	 * The bar's max is 100, so percent is expected in 0 to 100. Re-posting under the task's id
	 * replaces the earlier notification instead of adding a new one.
	 */
	private void updateProgress(int percent) {
		notification.icon = android.R.drawable.stat_sys_download;
		notification.contentView.setProgressBar(ViewIds.common_file_progress_bar, 100, percent, false);		
		notification.contentView.setTextViewText(ViewIds.common_file_progress_text, String.valueOf(percent) + "%");	
		notificationManager.notify(info.notificationId, notification);
	}
	
	/**
	 * Several recovery paths reset info and call download() again recursively. The outer call's
	 * stream and connection are closed in finally only after that nested call returns.
	 */
	final void download() {
		HttpURLConnection connection = null;
		InputStream is = null;
		RandomAccessFile outputStream = null;
		
		a_2.d(context);
		String strDisableBP = a_2.b(context, "disable_bp_cont_download");
		LogUtil.debug(this, "FileDownloadService download method, strDisableBP:" + strDisableBP);
		
		// Resuming is on only when the flag string does not parse to true (empty counts as false)
		// and both the stored break position and the total size are positive.
		boolean mEnableBreakpointDownload = false;
		strDisableBP = TextUtils.isEmpty(strDisableBP) ? "false" : strDisableBP;
		mEnableBreakpointDownload = (Boolean.parseBoolean(strDisableBP) == true) ? false
				: (info.breakPos > 0 && info.totalSize > 0);
		
		long currentFileLastPosition = 0;
		
		LogUtil.debug(this, "mDownloadInfo.mLocalFolderPath:" + info.localFolderPath);
		
		// Each early exit shows the failure notification without opening any connection.
		if (!CommonUtils.makeDirectories(info.localFolderPath)) {
			Toast.makeText(context, context.getString(StringIds.str_pop_sdcard_not_ready), Toast.LENGTH_SHORT).show();
			showError();
			return;
		} else if(!HttpTools.isNetworkAvailable(context) ) {
			Toast.makeText(context, context.getString(StringIds.str_pop_not_net), Toast.LENGTH_SHORT).show();
			showError();
			return;
		}
		
		try {
			connection = HttpTools.openConnection2(context, info.url);
			connection.setRequestMethod("GET");
			// setFollowRedirects is static and affects all later HttpURLConnection instances in
			// the process.
			HttpURLConnection.setFollowRedirects(true);
			connection.setInstanceFollowRedirects(true);
			LogUtil.debug(this, "FileDownloadService before connection, got mLastFileBreakPos:"
					+ info.breakPos + ",mLastFileTotalSize:" + info.totalSize);
			
			// set the range of download
			if (mEnableBreakpointDownload) {
				currentFileLastPosition = info.breakPos;
			}
			String rangeString = "bytes=" + currentFileLastPosition + "-";
			LogUtil.debug(this, "rangeString:" + rangeString);
			
			// The header must be set here because getContentLength below opens the connection.
			// Without resuming, the range is bytes=0-, which is the whole file.
			connection.setRequestProperty("RANGE", rangeString);
			
			// This is -1 if unknown, and for an honoured range it covers only the remaining bytes.
			// Example: with a total of 1000 and a break at 400 the length is 600, so totalSize
			// stays 1000.
			int currentContentLength = connection.getContentLength();
			LogUtil.debug(this, "FileDownloadService got currentContentLength:"
					+ currentContentLength);
			
			long mLastFileTotalSize = info.totalSize;
			if (currentContentLength > mLastFileTotalSize) {
				info.totalSize = currentContentLength;
				LogUtil.debug(this, "re-determine mLastFileTotalSize:"
						+ info.totalSize);
			}

			connection.connect();
			
			is = connection.getInputStream();
			// After redirects this is the final URL. It names the file and replaces info.url for
			// later retries.
			String url = connection.getURL().toString();
			LogUtil.debug(this, "url=" + url);
			if (TextUtils.isEmpty(info.fileName)) {
				info.fileName = generateFileName(url);
			}
			
			// Names taken from query strings can contain & or =. These are turned into _ and the
			// whole download restarts, so the file is written under the cleaned name.
			if(info.fileName.contains("&") || info.fileName.contains("=")) {
				LogUtil.debug(this, "file name error, re-download");
				info.fileName = info.fileName.replace("&", "_").replace("=", "_");
				download();
				return;
			}
			
			info.url = url;

			// the server sent the whole file instead of the requested range
			if (mEnableBreakpointDownload && info.totalSize == currentContentLength) {
				// Example: total 1000 and break 400, but the response length is 1000, so writing
				// starts again at 0 and covers the whole file.
				mEnableBreakpointDownload = false;
				currentFileLastPosition = 0;
				LogUtil.debug(this,
						"FileDownloadService break point download not supported by server:mLastFileTotalSize:"
								+ info.totalSize
								+ ",currentContentLength:"
								+ currentContentLength);
			}
			
			// With an unknown length the range cannot be checked, so stored progress is cleared
			// and the download restarts from scratch.
			if (mEnableBreakpointDownload && currentContentLength < 0) {
				LogUtil.debug(this, "FileDownloadService currentContentLength is lower than 0, so re-download without BreakPointDownload");
				
				info.breakPos = 0;
				info.totalSize = 0;
				 download();
				 return;
			}
			
			File mFileName = new File(info.localFolderPath, info.fileName);
			LogUtil.debug(this, "mFileName:" + mFileName);
			
			// A partial file that is missing or shorter than breakPos cannot be continued at that
			// offset, so it is deleted and the download restarts.
			if (mEnableBreakpointDownload
					&& (!mFileName.exists() || mFileName.length() < info.breakPos)) {
				LogUtil.debug(this, "re-download because file exists:"
						+ mFileName.exists() + ",mLastFileBreakPos:"
						+ info.breakPos + ",file size:"
						+ (mFileName.exists() ? mFileName.length() : "0"));
				info.breakPos = 0;
				info.totalSize = 0;
				mFileName.delete();

				download();
				return;
			}
			
			// A fresh download deletes any old file so that no stale bytes remain past the new
			// end.
			if (!mEnableBreakpointDownload) {
				if (mFileName.exists()) {
					mFileName.delete();
				}
			}

			// rw mode creates the file if it is absent, and seeking to the resume offset makes the
			// new bytes continue the partial file.
			outputStream = new RandomAccessFile(mFileName, "rw");
			outputStream.seek(currentFileLastPosition);

			byte buffer[] = new byte[4 * 1024];
			int size = 0;
			long currentProgress = currentFileLastPosition;
			long lastUpdateTime = 0L;
			if (is != null) {
                // The description switches to unknown progress when no positive total is known or
                // the progress already exceeds it.
                if(info.totalSize > 0 && currentProgress <= info.totalSize) {
                    notification.contentView.setTextViewText(ViewIds.common_file_description, context.getString(StringIds.str_downloading));
                } else {
                    notification.contentView.setTextViewText(ViewIds.common_file_description, context.getString(StringIds.str_downloading_unknown_progress));
                }
                // Example: 400 of 1000 bytes gives 40.
                int percent = (int)((currentProgress * 100.0f) / info.totalSize);
                updateProgress(percent);
				lastUpdateTime = System.currentTimeMillis();
				while ((size = is.read(buffer)) != -1) {
					outputStream.write(buffer, 0, size);
					currentProgress += size;
					// Saved after every chunk so that a retry after a failure can resume from
					// here.
					info.breakPos = currentProgress;
					
					percent = (int)((currentProgress * 100.0f) / info.totalSize);
					
					// Limits notification updates to about one per second, while still posting 0%
					// and 100% whenever they occur.
					if (System.currentTimeMillis() - lastUpdateTime >= 1000 || percent == 0 || percent == 100) {
						lastUpdateTime = System.currentTimeMillis();
						updateProgress(percent);
					}
				}
			}

			outputStream.close(); // 关闭文件输出流
			
			// With an opener, the progress notification is removed and the opener gets the full
			// local path. Otherwise the notification becomes a success entry.
			if (info.opener != null) {
				LogUtil.debug(this, "下载成功 删除通知栏和打开文件,mNotificationId："
				+ info.notificationId);
				notificationManager.cancel(info.notificationId);
				
				info.opener.openDownloadedFile(context, info.localFolderPath + "/" + info.fileName, notificationManager, notification, info.notificationId, info.listener);
			} else {
				notification.tickerText = context.getString(StringIds.str_download_success);
				notification.icon = android.R.drawable.stat_sys_download_done;		
				notification.contentView.setTextViewText(ViewIds.common_file_description, context.getString(StringIds.str_download_success));	
				notification.contentView.setImageViewResource(ViewIds.common_file_appIcon, android.R.drawable.stat_sys_download_done);		
				notificationManager.notify(info.notificationId, notification);
			}
			state = DownloadState.FINISH;
			// The client receives what=1 with a Bundle holding the local path under
			// key_local_file_downloaded. A RemoteException is only printed and does not count as a
			// failure.
			if(info.messenger != null) {
				Bundle b = null;
				try {
					b = new Bundle();
					b.putString("key_local_file_downloaded", info.localFolderPath + "/" + info.fileName);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = b;
					info.messenger.send(msg);
				} catch(RemoteException e) {
					e.printStackTrace();
				}
			}
			// Reached only after a successful download; the error paths do not call it.
			service.stopSelfIfIdle();
		} 
		catch (IOException e) {
			showError();			
			LogUtil.error(this, e.toString());
		} finally {
			// The output file was already closed after the copy, and closing it again here has no
			// further effect.
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (is != null) {
					is.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (IOException e1) {
				LogUtil.error(this, "close file error", e1);
			}
		}
	}
	/**
	 * Called from the IOException path, from the early exits in download, and from
	 * DownloadRunnable for any Throwable.
	 */
	final void showError() {
		state = DownloadState.HASERROR;
		
		Intent it = new Intent("net.ixtano.common.download.ACTION_DOWNLOAD_RETRY");
    	it.putExtra("key_download_info", info.notificationId);
    	// Using notificationId as the request code keeps one retry PendingIntent per task, and
    	// FLAG_UPDATE_CURRENT refreshes its key_download_info extra.
    	PendingIntent pendingIntent = PendingIntent.getBroadcast( context, info.notificationId, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    	
		notification.contentView.setTextViewText(ViewIds.common_file_title, info.title);
		notification.contentView.setTextViewText(ViewIds.common_file_description, context.getString(StringIds.str_download_fail));
		notification.contentIntent = pendingIntent;
		// Replacing the flags makes the failure entry ongoing, so it cannot be swiped away, and
		// drops the auto-cancel set in startDownload.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.tickerText = context.getString(StringIds.str_download_fail);
		notification.icon = android.R.drawable.stat_notify_error;
		notificationManager.notify(info.notificationId, notification);
		
		if(!HttpTools.isNetworkAvailable(context) ) {
			Toast.makeText(context, context.getString(StringIds.str_pop_not_net), Toast.LENGTH_SHORT).show();			
		}
	}
	/**
	 * Must be called before download or showError, because it creates the notification they write
	 * to.
	 */
	public void startDownload() {
		LogUtil.debug(this, "fireDownload mLocalFolderPath:" + info.localFolderPath);
		this.state = DownloadState.DOWNLOADING;
		
		notification = new Notification(android.R.drawable.stat_sys_download, context.getString(StringIds.str_downloading), System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		RemoteViews contentView = new RemoteViews(context.getPackageName(), LayoutIds.common_file_download_notification);
        
		contentView.setProgressBar(ViewIds.common_file_progress_bar, 100, 0, false);
		contentView.setTextViewText(ViewIds.common_file_progress_text, "0%");
		contentView.setTextViewText(ViewIds.common_file_title, info.title);
		contentView.setTextViewText(ViewIds.common_file_description, info.description);
		contentView.setImageViewResource(ViewIds.common_file_appIcon, android.R.drawable.stat_sys_download);

		notification.contentView = contentView;

		/* This is who should be launched if the user selects our notification. */
		if(info.intent == null) {
			// An empty Intent gives the notification a content intent even when the caller
			// supplied none.
			info.intent = new Intent(); 
		}
		
		notification.contentIntent = PendingIntent.getActivity(context, 0, info.intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		notificationManager.notify(info.notificationId, notification);
		// Shows saved progress for a resumed task. The 100L keeps the product in long arithmetic;
		// for example, 250 of 1000 bytes gives 25%.
		if(info.totalSize>0 && info.breakPos>0){					
			int percent = (int)(info.breakPos * 100L / info.totalSize);
			updateProgress(percent);
		}
		// Each call starts its own HandlerThread named after the package, and the download then
		// runs on that thread's looper rather than the caller's thread.
		HandlerThread t = new HandlerThread(context.getPackageName());
		t.start();
        Handler h = new Handler(t.getLooper());
		h.post(new DownloadRunnable(this));
	}
}
