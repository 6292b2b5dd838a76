/*
 * Scan callback for the deep-clean shortcut. It shows the owner's loading view when the process
 * scan starts, ignores single finds, and hands the whole scan result to the owner's startClean
 * when it ends.
 */
package net.ixtano.himanager.ui.task;

import java.util.ArrayList;

import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.autoclean.ProcessListCallback;

class DepthShortcutCleanListener implements ProcessListCallback {
	final TaskDepthCleanerShortcut owner;

	 DepthShortcutCleanListener(TaskDepthCleanerShortcut paramTaskDepthCleanerShortcut) {
		this.owner = paramTaskDepthCleanerShortcut;
	}

	@Override
	public void onAppFound(AppInfo paramAppInfo) {
	}

	@Override
	public void onScanStart() {
		TaskDepthCleanerShortcut.showLoading(this.owner);
	}

	@Override
	public void onScanFinished(ArrayList paramArrayList) {
		this.owner.startClean(paramArrayList, this.owner);
	}
}
