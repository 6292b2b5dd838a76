/*
 * Dialog button handler that starts LocalBackupAgentService from the Main context, whichever
 * button was pressed.
 */
package net.ixtano.himanager.ui.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import net.ixtano.himanager.backup.LocalBackupAgentService;

class BackupServiceClickListener implements DialogInterface.OnClickListener {
	
	final Main main;
	BackupServiceClickListener(Main paramMain) {
		main = paramMain;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(main, LocalBackupAgentService.class);
		// The current process id goes with the intent under "extra_pid"; the which argument plays
		// no part.
		intent.putExtra("extra_pid", Process.myPid());
		main.startService(intent);
	}
}
