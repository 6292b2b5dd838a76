/*
 * Holds the targets and settings for one backup or restore run, and starts a BackupTask that
 * copies their files off the main thread. The constructor's context must also implement
 * BackupCallback. It is held weakly through contextRef for Context use, and directly as callback.
 * The last backup time is kept in preferences under DATE_KEY.
 */
package net.ixtano.common.backup;

import android.content.Context;
import android.preference.Preference;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.ixtano.common.StringIds;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;

/**
 * 备份调度管理器
 */
public final class BackupManager {
	private static String DATE_KEY = "pref_backup_date";
	private static String CHECKED_KEY = "pref_backup_checked";
	
	WeakReference contextRef;
	Preference summaryPreference;
	BackupCallback callback;
	List targets;
	private PreferenceHelper prefs;
	private File backupDir;
	boolean needsReloadTips; //恢复完成后是否需要提示重新启动
	
	/**
	 * 创建备份调度管理器
	 * @param contextOfCallback 需实现BackupCallback
	 * @param customDir 备份目录
	 * @param canShowTips 恢复完成后是否需要提示重新启动
	 */
	public BackupManager(Context contextOfCallback, File customDir, boolean canShowTips) {
		try {
			contextRef = new WeakReference(contextOfCallback);
		    targets = new ArrayList();
		    this.backupDir = customDir;
		    // A context that does not implement BackupCallback fails this cast and is reported as
		    // IllegalArgumentException.
		    this.callback = (BackupCallback) contextRef.get();
		    this.needsReloadTips = canShowTips;
		    
		    prefs = new PreferenceHelper((Context) contextRef.get());
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException(
					"Must implement LocalBackupAgentCallBack interface");
		}
	}
	
	/**
	 * Returns true when the directory already existed or was created. On failure it reports the
	 * path through the callback, if there is one, and returns false.
	 */
	boolean ensureDir(File dir) {
	    if (!dir.exists() && !dir.mkdirs()) {
	    	if (callback != null) {
	    		callback.showMessage(((Context) contextRef.get()).getString(StringIds.backup_folder_create_fail, dir));
	    	}
	    }
	    
	    return dir.exists();
	}

	final boolean recordBackupDate() {
		PreferenceHelper prefs = new PreferenceHelper((Context) contextRef.get());
		return prefs.setLong(DATE_KEY, Calendar.getInstance().getTimeInMillis());
	}
	
	/**
	 * 获取上次备份的日期
	 * @param defaultSummary 未备份过时返回的内容
	 */
	public CharSequence getLastBackupSummary(CharSequence defaultSummary) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		long milis = new PreferenceHelper((Context) contextRef.get()).getLong(DATE_KEY, 0);
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(milis);
		
		// A stored value of 0, the default, means no backup was ever recorded, so the caller's
		// default summary is returned unchanged.
		return milis > 0 ? ((Context) contextRef.get()).getString(StringIds.backup_last_backuped, dateFormat.format(cal.getTime())) : defaultSummary;
	}

	/**
	 * 开始恢复数据
	 */
	public void startBackup() {
		// isBackup is false, so the task copies from the backup directory into the app's data
		// directories.
		new BackupTask(this, false).execute(new Void[0]);
	}

	/**
	 * 添加备份目标
	 */
	public void addTarget(BackupTarget target) {
		// Targets resolve their backup-side path against this directory.
		target.setCustomDir(backupDir);
		targets.add(target);
	}

	/**
	 * 标记为已经进行过备份
	 */
	public boolean markBackupChecked() {
		boolean succeeded = prefs.setBoolean(CHECKED_KEY, true);
		LogUtil.debug(this, "setCheckedBackup::" + succeeded);
		
		return succeeded;
	}
	
}
