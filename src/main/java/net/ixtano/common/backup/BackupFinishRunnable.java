/*
 * Delayed step that calls restartApp with an empty name on the task's manager callback.
 */
package net.ixtano.common.backup;

class BackupFinishRunnable implements Runnable {
	final BackupTask task;

	BackupFinishRunnable(BackupTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.manager.callback.restartApp("");
	}
}
