/*
 * Runs one backup or restore as an AsyncTask. doInBackground copies every file of each target from
 * its source directory to its destination directory, onProgressUpdate forwards the status text,
 * and onPostExecute reports the result. buildResultMessage sets the succeeded field in the
 * background, and finishBackup reads it afterwards on the main thread. The first failure stops the
 * run and leaves any files already copied in place.
 */
package net.ixtano.common.backup;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import net.ixtano.common.StringIds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.List;

/**
 * 备份任务
 */
class BackupTask extends AsyncTask {
	
	final BackupManager manager;
	private boolean isBackup; //判断为备份或者恢复
	private boolean succeeded; //是否成功
	
	/**
	 * 创建备份任务
	 */
	public BackupTask(BackupManager manager, boolean isBackup) {
		super();
		this.manager = manager;
		this.isBackup = isBackup;
	}
	
	/**
	 * 构建结果消息
	 */
	private String buildResultMessage(boolean succeeded, String msg) {
		this.succeeded = succeeded;
		// The message is the action name plus success, or the action name plus fail, a separator
		// and the error text. A successful restore with tips on also gets the reload hint.
		StringBuilder sb = new StringBuilder(((Context) manager.contextRef.get()).getString(isBackup ? StringIds.backup_data : StringIds.restore_data));
		sb.append(succeeded ? ((Context) manager.contextRef.get()).getString(StringIds.success) : ((Context) manager.contextRef.get()).getString(StringIds.fail) + "\uFF0C" + msg);
		
		if (succeeded && manager.needsReloadTips && !isBackup) {
			sb.append("\uFF0C");
			sb.append(((Context) manager.contextRef.get()).getString(StringIds.backup_reload_tips));
		}
		
		return sb.toString();
	}

	/**
	 * 复制文件
	 * @param src 来源
	 * @param dst 目标
	 * @throws IOException
	 */
	private boolean copyFile(File src, File dst) throws IOException {
		FileInputStream in = new FileInputStream(src);
		// Opening the output stream truncates any existing destination file.
		FileOutputStream out = new FileOutputStream(dst);
		FileChannel inChannel = in.getChannel();
		FileChannel outChannel = out.getChannel();
		
		// Copies in chunks of 500 * 1024 = 512000 bytes. clear readies the buffer for reading, and
		// flip readies it for writing what was read.
		ByteBuffer buffer = ByteBuffer.allocate(500 * 1024);

	    while (true) {
	        buffer.clear();
	        
	        int r = inChannel.read(buffer);
	        
	        if (r == -1) {
	            break;
	        }
	        
	        buffer.flip();
	        outChannel.write(buffer);
	    }
	    
		in.close();
		out.close();
		
		return true;
	}
	
	/**
	 * 运行备份或恢复
	 */
	protected String runBackup(Void[] params) {
		String result;
		
		// Both directions need mounted external storage; otherwise the run ends at once with the
		// not-ready message.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			publishProgress(new String[] { ((Context) this.manager.contextRef.get()).getString(this.isBackup ? StringIds.backup_performing_backup : StringIds.backup_performing_restore) });

			if (this.isBackup) {
				// The date is stored before any file is copied, so it is set even when a copy
				// later fails.
				this.manager.recordBackupDate(); //只有在备份的时候才记录备份时间
			}
			
			Iterator localIterator = this.manager.targets.iterator();
			
			while (true) {
				if (localIterator.hasNext()) {
					BackupTarget target = (BackupTarget) localIterator.next();
					List files = target.listBackupFiles(this.isBackup);
					File backupDir = target.getBackupDir(this.isBackup);

					// A destination that cannot be created aborts the run, with its path as the
					// error text.
					if (this.manager.ensureDir(backupDir)) {
						Iterator localIterator2 = files.iterator();

						while (localIterator2.hasNext()) {
							File src = (File) localIterator2.next();
							
							try {
								// Each file keeps its name in the destination, so x.db under the
								// data databases folder becomes x.db under the backup databases
								// folder.
								File dst = new File(backupDir, src.getName());
								copyFile(src, dst);
							} catch (IOException e) {
								e.printStackTrace();
								return buildResultMessage(false, e.toString());
							}
						}
					} else {
						return buildResultMessage(false, String.valueOf(backupDir));
					}
				} else {
					result = buildResultMessage(true, "");
					break;
				}
			}
		} else {
			result = buildResultMessage(false, ((Context) this.manager.contextRef.get()).getString(StringIds.str_pop_sdcard_not_ready));
		}
		
		return result;
	}
	
	/**
	 * 完成备份
	 */
	protected void finishBackup(String result) {
		if (manager.callback != null) {
			manager.callback.showResult(isBackup, succeeded, result);
		}
		
		if (isBackup && manager.summaryPreference != null) {
			manager.summaryPreference.setSummary(manager.getLastBackupSummary(manager.summaryPreference.getSummary()));
		}
		
		// A restore marks the backup as checked whether or not it succeeded.
		if (!isBackup) {
			manager.markBackupChecked();
		}
		
		if (!isBackup && succeeded && manager.needsReloadTips) { //恢复数据成功则自重启
			// onPostExecute runs on the main thread, so this Handler posts there, and the restart
			// follows 3000 ms after the result is shown.
			new Handler().postDelayed(new BackupFinishRunnable(this), 3000);
		}
	}
	
	protected void reportProgress(String[] text) {
		if (manager.callback != null) {
			// Only the first progress string is shown.
			manager.callback.showProgress(text[0]);
		}
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return runBackup((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		finishBackup((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object[] progress) {
		reportProgress((String[]) progress);
	}
	
}
