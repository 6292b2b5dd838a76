/*
 * Lets backup code report progress, results, toasts and restart requests to the object that owns
 * the run.
 */
package net.ixtano.himanager.backup;

/**
 * 定义备份状态改变时的回调函数
 * Activity和Service可以实现该接口进行一些操作
 */
public interface BackupCallback{
	/**
	 * 备份或恢复完成
	 */
	public void onBackupFinished(boolean isBackup,boolean success,String message);
	/**
	 * 显示toast
	 */
	public void showToast(String message);
	
	/**
	 * 进度数据
	 */
	public void onProgress(String message);
	
	/**
	 * The only shown caller is RestartRunnable, after a successful restore with auto-restart on,
	 * and it passes an empty message.
	 */
	public void restartApp(String message);
}
