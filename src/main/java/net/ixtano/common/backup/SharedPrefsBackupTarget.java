/*
 * Backup target for the app's shared_prefs folder, "/shared_prefs" under the data directory.
 */
package net.ixtano.common.backup;

import android.content.Context;

/**
 * SharedPrefs备份目标
 */
public class SharedPrefsBackupTarget extends BackupTarget {

	static String SHARED_PREFS_DIR = "/shared_prefs";
	
	public SharedPrefsBackupTarget(Context context) {
		super(context, SHARED_PREFS_DIR);
	}
	
}
