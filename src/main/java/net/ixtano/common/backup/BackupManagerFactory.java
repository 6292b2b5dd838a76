/*
 * Keeps one process-wide factory, built from the first context passed to getInstance. Each call to
 * createBackupManager builds a fresh BackupManager with restart tips on and two targets, shared
 * preferences and then databases, in that order.
 */
package net.ixtano.common.backup;

import android.content.Context;

import java.io.File;

/**
 * 备份调度管理器工厂类
 */
public class BackupManagerFactory {

	private Context context;
	private static BackupManagerFactory instance;
	private BackupManager manager;
	
	public BackupManagerFactory(Context context) {
		this.context = context;
	}
	
	public static BackupManagerFactory getInstance(Context context) {
		if (instance == null) {
			instance = new BackupManagerFactory(context);
		}
		
		return instance;
	}
	
	public BackupManager createBackupManager(String path) {
		manager = new BackupManager(context, new File(path), true);
		manager.addTarget(new SharedPrefsBackupTarget(context));
		manager.addTarget(new DatabaseBackupTarget(context));
		
		return manager;
	}
	
}
