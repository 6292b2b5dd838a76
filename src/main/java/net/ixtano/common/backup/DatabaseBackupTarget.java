/*
 * Backup target for the app's databases folder, "/databases" under the data directory.
 */
package net.ixtano.common.backup;

import android.content.Context;

/**
 * 数据库备份目标辅助类
 */
public class DatabaseBackupTarget extends BackupTarget {

	static String DATABASES_DIR = "/databases";

	public DatabaseBackupTarget(Context context) {
		super(context, DATABASES_DIR);
	}
	
}
