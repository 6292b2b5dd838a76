package net.ixtano.common.backup;

/**
 * 备份相关的回调接口
 */
public interface BackupCallback {
	
	/**
	 * 显示提示消息，通常为出错信息
	 */
	void showMessage(String text);
	
	/**
	 * 显示备份结果
	 * @param isBackup true表示为备份操作，否则为恢复操作
	 * @param succeeded 是否成功
	 * @param msg 结果消息
	 */
	void showResult(boolean isBackup, boolean succeeded, String msg);
	
	/**
	 * 显示备份进度
	 */
	void showProgress(String str);
	
	/**
	 * 重新启动程序，以便应用恢复后的状态
	 * @param package_name 相应的包名
	 */
	void restartApp(String package_name);
	
}
