/*
 * Backup source for the app's databases folder, copied to <backupDir>/databases.
 */
package net.ixtano.himanager.backup;

import android.content.Context;

/**
 * 对应数据库文件的备份步骤
 */
public class DatabaseBackup extends BackupSource {
	static String databasePath = "/databases";
	public DatabaseBackup(Context context) {
		super(context,databasePath);
	}
}
