/*
 * Builds a backup manager that writes into a fixed folder on external storage and backs up both
 * shared preferences and the database. One lazily created holder is shared through getInstance and
 * keeps the context it was first given.
 */
package net.ixtano.himanager.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import net.ixtano.himanager.backup.BackupManager;
import net.ixtano.himanager.backup.DatabaseBackup;
import net.ixtano.himanager.backup.SharedPrefsBackup;

public class BackupManagerHolder {
	private Context context;
	private BackupManager backupManager;
	private static BackupManagerHolder instance;

	public BackupManagerHolder(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call's context is kept; later calls return the existing holder and ignore
	 * their argument.
	 */
	public static BackupManagerHolder getInstance(Context context) {
		if (instance == null) {
			instance = new BackupManagerHolder(context);
		}
		return instance;
	}

	public BackupManager createBackupManager() {
		File backupDirectory = new File(Environment
				.getExternalStorageDirectory(),
				"/AppVendor_Net/HiManager/backup");
		// Each call builds a fresh manager with both targets and replaces the one stored earlier.
		backupManager = new BackupManager(context, backupDirectory, true);
		backupManager.addTarget(new SharedPrefsBackup(context));
		backupManager.addTarget(new DatabaseBackup(context));
		return backupManager;
	}
}
