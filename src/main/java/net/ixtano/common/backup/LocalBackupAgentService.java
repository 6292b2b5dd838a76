/*
 * Runs a restore inside this service. onStartCommand ends the process whose pid arrives in the
 * intent, waits, and then starts a BackupManager on the path taken from the intent. As the
 * manager's BackupCallback, the service shows messages as toasts and shows progress and results as
 * notifications with id 2000. Later, restartApp relaunches this package and ends its own process.
 */
package net.ixtano.common.backup;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.IBinder;
import android.os.Process;
import android.widget.Toast;

import net.ixtano.common.StringIds;
import net.ixtano.common.util.NotificationHelper;

/**
 * 本地备份Service
 */
public class LocalBackupAgentService extends Service implements BackupCallback {
	public final static boolean SUPPORTS_JELLY_BEAN_MR1 = VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1;
	public final static boolean SUPPORTS_JELLY_BEAN = VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN;
	public final static boolean IS_XIAOMI = Build.MANUFACTURER.contains("Xiaomi");
	
	private NotificationHelper notifier;
	private int iconRes;
	private String backupPath;
	
	@Override
	public void showMessage(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void showResult(boolean isBackup, boolean succeeded, String msg) {
		if (SUPPORTS_JELLY_BEAN) {
			// API 16 and above take the showNotification path; older releases use the legacy call
			// with auto-cancel.
			notifier.showNotification(null, 2000, iconRes, msg, msg, msg, false, false);
		} else {
			notifier.showLegacyNotification(new Intent(), 2000, iconRes, msg, msg, Notification.FLAG_AUTO_CANCEL);
		}
		
	}

	@Override
	public void showProgress(String str) {
		if (SUPPORTS_JELLY_BEAN) {
			notifier.showNotification(null, 2000, iconRes, str, str, str, false, false);
		} else {
			notifier.showLegacyNotification(new Intent(), 2000, iconRes, str, str, Notification.FLAG_AUTO_CANCEL);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		notifier = new NotificationHelper(this);
		int pid = intent.getIntExtra("extra_pid", 0);
		iconRes = intent.getIntExtra("extra_icon", 0);
		backupPath = intent.getStringExtra("extra_backup_path");
		// Ends the process named by extra_pid; the restore starts only after the 3000 ms sleep
		// below.
		Process.killProcess(pid);
		
		if (SUPPORTS_JELLY_BEAN) {
			String notifyMessage = getString(StringIds.backup_performing_restore);
			notifier.showNotification(null, 2000, iconRes, notifyMessage, notifyMessage, notifyMessage, false, false);
		} else {
			String tikeText = getString(StringIds.backup_performing_restore);
			notifier.showLegacyNotification(new Intent(), 2000, iconRes, tikeText, tikeText, Notification.FLAG_AUTO_CANCEL);
		}
		
		BackupManagerFactory factory = BackupManagerFactory.getInstance(this);
		BackupManager backupManager = factory.createBackupManager(backupPath);
		try {
			// onStartCommand runs on the main thread, so this sleep holds that thread for 3000 ms
			// before the task is started.
			Thread.sleep(3000); //wait 3 seconds after killing the process
			backupManager.startBackup();
		} catch (Exception e) {
			e.printStackTrace();
			showMessage(e.toString());
		}
		
		// With START_NOT_STICKY the system does not recreate the service after it is killed, so it
		// is not handed a null intent.
		return START_NOT_STICKY;
	}

	@Override
	public void restartApp(String packageName) {
		// The parameter is not used; the app that is relaunched is this service's own package.
		Intent i = getPackageManager().getLaunchIntentForPackage(
				getPackageName());
        startActivity(i);
        try {
			Thread.sleep(3000);
			notifier.cancelNotification(2000);
			// After 3000 ms the notification with id 2000 is cancelled and this process ends.
			Process.killProcess(Process.myPid());
        } catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
