/*
 * Coordinates backup and restore of the added BackupSource targets against one backup directory
 * and hands the copying to a BackupTask that reads this manager's fields. The constructor's
 * context also serves as the BackupCallback. Preferences hold the last backup time and a one-shot
 * checked flag. Targets should be added before startBackup or startRestore, because each task
 * walks the list as it stands.
 */
package net.ixtano.himanager.backup;

import android.content.Context;
import android.preference.Preference;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;

/**
 * 备份的核心类
 * 
 * 使用步骤：
 * 1.创建BackupManager实例
 * 2.通过bindSummary绑定一个Preference来展示最后一次备份的日期
 * 3.addTarget添加多个需要备份的目标文件
 * 4.调用startBackup或者startRestore进行备份或恢复操作
 * @see BackupSource
 * 
 */
public final class BackupManager {

	// 上次备份日期Key
	private static String prefKeyBackupDate = "pref_backup_date";
	// 备份是否已检查Key
	private static String prefKeyBackupChecked = "pref_backup_checked";
	
	private File backupDir;
	// 备份的目标文件列表
	List backupTargets;
	WeakReference contextRef;
	BackupCallback callback;
	private PreferenceHelper prefs;
	Preference summaryPreference;
	/**
	 * When true, a successful restore ends with an app restart three seconds later.
	 */
	boolean autoRestart;
	
	public BackupManager(Context context, File backupDir,boolean autoRestart) {
		try{
			this.contextRef = new WeakReference(context);
			this.backupTargets = new ArrayList();
			this.backupDir = backupDir;
			// The context itself is cast to BackupCallback; if it does not implement the
			// interface, the cast throws and the catch rethrows it as IllegalArgumentException.
			this.callback = (BackupCallback)contextRef.get();
			this.autoRestart = autoRestart;
			prefs = new PreferenceHelper((Context)contextRef.get());
		}catch(Exception e){
			e.printStackTrace();
			throw new IllegalArgumentException("Must implement LocalBackupAgentCallBack interface");
		}
	}
	
	/**
	 * 检查备份目录，并创建目录
	 */
	boolean ensureDirectory(File dir){
		// A failed mkdirs only shows a toast; the returned value still tells whether the directory
		// exists afterward.
		if(!dir.exists() && !dir.mkdirs()){
			if(callback != null){
				callback.showToast(((Context)contextRef.get()).getString(R.string.reclaim_vip_backup_making_file_dir_fail,dir));
			}
		}
		return dir.exists();
	}
	
	/**
	 * 保存备份日期
	 */
	final boolean recordBackupDate(){
		return new PreferenceHelper((Context)contextRef.get()).setLong(prefKeyBackupDate, Calendar.getInstance().getTimeInMillis());
	}
	
	/**
	 * Sets the flag when it was unset, so the first call returns false and later calls return
	 * true.
	 */
	private boolean isBackupChecked(){
		boolean result = prefs.getBoolean(prefKeyBackupChecked, false);
		if(!result){
			markBackupChecked();
		}
		LogUtil.debug(this, "result::" + result);
		return result;
	}
	
	/**
	 * 格式化日期
	 */
	public CharSequence formatLastBackupSummary(CharSequence str){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		long lastBackup = new PreferenceHelper((Context)contextRef.get()).getLong(prefKeyBackupDate, 0);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(lastBackup);
		// The default 0, meaning no backup was recorded, returns the given text unchanged;
		// otherwise the formatted time goes into the last-backup string.
		return lastBackup > 0 ? 
				((Context)contextRef.get()).getString(R.string.reclaim_vip_backup_last_backup_time, sdf.format(cal.getTime())) : str;
	}
	public void startBackup() {
		BackupTask task = new BackupTask(this, true);
		task.execute(new Void[0]);
	}

	
	/**
	 * 展示最后一次备份的时间
	 */
	public void bindSummary(Preference pref){
		this.summaryPreference = pref;
		pref.setSummary(formatLastBackupSummary(pref.getSummary()));
	}
	
	public void addTarget(BackupSource source){
		// Each source writes to <backupDir>/<its subDir> when backing up.
		source.setBackupDir(backupDir);
		backupTargets.add(source);
	}
	
	public void startRestore() {
		BackupTask task = new BackupTask(this, false);
		task.execute(new Void[0]);	
	}
	
	/**
	 * True only when the flag was still unset and some target's backup folder holds at least one
	 * entry; the check sets the flag, so a second call returns false.
	 */
	public boolean hasBackupData(){
		if(!isBackupChecked()){
			Iterator i = backupTargets.iterator();
			while(i.hasNext()){
				BackupSource source = (BackupSource)i.next();
				if(!source.listFiles(false).isEmpty())
					return true;
			}
		}
		return false;
	}
	
	public boolean markBackupChecked(){
		boolean result = prefs.setBoolean(prefKeyBackupChecked, true);
		LogUtil.debug(this, "setCheckedBackup::" + result);
		return result;
	}
}
