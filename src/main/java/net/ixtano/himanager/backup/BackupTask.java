/*
 * Copies every target's files on a background thread, in the backup or restore direction fixed at
 * construction, and reports to the manager's callback. AsyncTask routes doInBackground to
 * runBackup, progress to onProgressMessage, and the result string to onBackupDone on the main
 * thread. The success field is written during the background work and read afterward by
 * onBackupDone.
 */
package net.ixtano.himanager.backup;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.List;

import net.ixtano.himanager.R;

/**
 * 实现异步备份功能
 */
class BackupTask extends AsyncTask {
	private boolean isBackup;
	final BackupManager manager;
	private boolean success;
	
	public BackupTask(BackupManager manager, boolean isBackup) {
		super();
		this.manager = manager;
		this.isBackup = isBackup;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onProgressMessage(String... msg){
		if(manager.callback != null){
			manager.callback.onProgress(msg[0]);
		}
	}
	
	/**
	 * 返回备份结果信息
	 */
	private String buildResultMessage(boolean success,String msg){
		// Example: a failed restore with message m yields the restore label, the fail label, "，"
		// and m; a successful restore with autoRestart adds "，" and the restart notice.
		this.success = success;
		StringBuilder sb = new StringBuilder(((Context)manager.contextRef.get()).getString(isBackup ? R.string.reclaim_vip_backup_backup : R.string.reclaim_vip_backup_restore));
		sb.append(success ? ((Context)manager.contextRef.get()).getString(R.string.reclaim_vip_backup_success) : 
				((Context)manager.contextRef.get()).getString(R.string.reclaim_vip_backup_fail)+"，"+msg);
		if(this.success && manager.autoRestart && !isBackup){
			sb.append("，");
			sb.append(((Context)manager.contextRef.get()).getString(R.string.reclaim_vip_backup_will_restart));
		}
		return sb.toString();
	}
	
	/**
	 * 复制文件
	 */
	private boolean copyFile(File source,File target) throws IOException{
		FileChannel in = (new FileInputStream(source)).getChannel();
		FileChannel out = new FileOutputStream(target).getChannel();
		// Copies in 500 KB chunks: clear readies the buffer for a read, flip readies what was read
		// for writing, and a read of -1 ends the loop.
		ByteBuffer buffer = ByteBuffer.allocate(500 * 1024);
		int size = 0;
		while(true){
			buffer.clear();
			size = in.read(buffer);
			if(size == -1){
				break;
			}
			buffer.flip();
			out.write(buffer);
		}
		in.close();
		out.close();
		return true;
	}
	
	protected String runBackup(Void... params){
		// 检查手机是否安装好SD卡
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return buildResultMessage(false,((Context)manager.contextRef.get()).getString(R.string.reclaim_vip_backup_local_sdcard_not_exist));
		}
		// 复制文件
		publishProgress(new String[]{((Context)manager.contextRef.get()).getString(isBackup ? R.string.reclaim_vip_backup_backuping : R.string.reclaim_vip_backup_restoring)});
		Iterator i;
		// 备份时记录备份日期
		if(isBackup){
			// The date is saved before copying starts, whatever the copy's outcome.
			manager.recordBackupDate();
		}
		
		i = manager.backupTargets.iterator();
		while(i.hasNext()){
			BackupSource source = (BackupSource)i.next();
			// Files come from the source side and dir is the destination side, so one loop serves
			// both directions and each file keeps its name.
			List files = source.listFiles(isBackup);
			File dir = source.getDirectory(isBackup);
			// A target whose directory cannot be created stops the run and reports a failure.
			if(manager.ensureDirectory(dir)){
				Iterator fi = files.iterator();
				while(fi.hasNext()){
					File f = (File)fi.next();
					try{
						copyFile(f, new File(dir,f.getName()));
					}catch(IOException ee){
						ee.printStackTrace();
						// The first IOException ends the whole run, and files already copied stay
						// in place.
						return buildResultMessage(false,ee.toString());
					}
				}
			}else{
				return buildResultMessage(false,String.valueOf(dir));
			}
		}
		
		return buildResultMessage(true,"");
	}
	
	/**
	 * After a backup it refreshes the bound summary with the new date; after any restore,
	 * successful or not, it sets the checked flag.
	 */
	protected void onBackupDone(String result) {
		if(manager.callback != null){
			manager.callback.onBackupFinished(isBackup,this.success,result);
		}
		if(isBackup){
			if(manager.summaryPreference != null){
				manager.summaryPreference.setSummary(manager.formatLastBackupSummary(manager.summaryPreference.getSummary()));
			}
		}else{
			manager.markBackupChecked();
		}
		//还原备份完成，重启应用
		if(!isBackup && this.success && manager.autoRestart){
			/** 延迟3s，再重启程序 */
			new Handler().postDelayed(new RestartRunnable(this),3000);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runBackup((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		//doInBackground之后调用
		onBackupDone((String)result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		onProgressMessage((String[])values);
	}

}
