/*
 * Backup source for the app's shared_prefs folder, copied to <backupDir>/shared_prefs.
 */
package net.ixtano.himanager.backup;

import android.content.Context;

public class SharedPrefsBackup extends BackupSource {
	static String sharedPrefsPath = "/shared_prefs";
	public SharedPrefsBackup(Context context) {
		super(context,sharedPrefsPath);
	}
}
