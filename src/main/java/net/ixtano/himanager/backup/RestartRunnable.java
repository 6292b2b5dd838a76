/*
 * Posted after a successful auto-restart restore; it asks the callback to restart the app.
 */
package net.ixtano.himanager.backup;

class RestartRunnable implements Runnable{
	final BackupTask task;
	
	RestartRunnable(BackupTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		task.manager.callback.restartApp("");
	}
}
