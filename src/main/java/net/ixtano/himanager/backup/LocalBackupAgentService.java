/*
 * Runs a restore from a separate service: it kills the process whose pid comes in the intent,
 * waits, then starts a restore through a BackupManager obtained from BackupManagerHolder. As the
 * BackupCallback, it shows progress and results in a single notification with id 2000, so each
 * update replaces the last one. restartApp relaunches the app and then ends this process.
 */
package net.ixtano.himanager.backup;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.BackupManagerHolder;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.NotificationHelper;
import net.ixtano.himanager.common.ToastUtils;

public class LocalBackupAgentService extends Service implements BackupCallback {
	private NotificationHelper notification;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		notification = new NotificationHelper(this);
		
		//杀掉主程序进程
		android.os.Process.killProcess(intent.getIntExtra("extra_pid", 0));
		if (HiManagerApplication.isJellyBean) {
         	notification.showNotification(null, 2000,
         			R.drawable.ic_notification_himanager, 
         			getString(R.string.reclaim_vip_backup_restoring), 
         			getString(R.string.reclaim_vip_backup_restoring),
         			getString(R.string.reclaim_vip_backup_restoring), false, false);
        } else {
        	notification.showLegacyNotification(new Intent(), 
        			2000,R.drawable.ic_notification_himanager,
        			getString(R.string.reclaim_vip_backup_restoring),
        			getString(R.string.reclaim_vip_backup_restoring),Notification.FLAG_AUTO_CANCEL);
        }
		
		BackupManager backupManager = BackupManagerHolder.getInstance(this).createBackupManager();
		// The 3-second sleep runs on the service's main thread; startRestore only launches the
		// task, so restore results arrive through onBackupFinished, while this catch turns errors
		// such as an interrupted sleep into a toast.
		try{
			//等主程序进程彻底结束再开始复制数据
			Thread.sleep(3000);
			backupManager.startRestore();
			
		}catch(Exception e){
			e.printStackTrace();
			showToast(e.toString());
		}
		// The system does not recreate the service after killing it, so a restore is not retried.
		return START_NOT_STICKY;
	}

	@Override
	public void onBackupFinished(boolean isBackup, boolean success, String message) {
		if (HiManagerApplication.isJellyBean) {
			notification.showNotification(null, 2000, 
					R.drawable.ic_notification_himanager, 
					message, 
					message, 
					message,false, false);
		} else {
			notification.showLegacyNotification(new Intent(), 
					2000 ,R.drawable.ic_notification_himanager, 
					message, 
					message,Notification.FLAG_AUTO_CANCEL);
		}

	}

	@Override
	public void showToast(String message) {
		ToastUtils.showShortToast(getApplicationContext(), message);
	}

	@Override
	public void onProgress(String message) {
		if (HiManagerApplication.isJellyBean) {
			notification.showNotification(null, 2000, 
					R.drawable.ic_notification_himanager,
					message,
					message, 
					message, false, false);
		} else {
			notification.showLegacyNotification(new Intent(), 
					2000,R.drawable.ic_notification_himanager, 
					message, 
					message,Notification.FLAG_AUTO_CANCEL);

		}

	}
	@Override
	public void restartApp(String message) {
		// Launches the app's start activity, waits 3 seconds, removes the notification and kills
		// this process; an interrupted sleep skips both the cancel and the kill.
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
		try {
			Thread.sleep(3000);
			notification.cancelNotification(2000);
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
