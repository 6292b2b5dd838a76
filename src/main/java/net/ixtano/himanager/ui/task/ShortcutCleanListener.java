/*
 * Scan callback for the clean shortcut. Scan start shows the owner's loading view, single finds
 * are ignored, and the finished list goes to the owner's startClean with the owner as second
 * argument.
 */
package net.ixtano.himanager.ui.task;

import java.util.ArrayList;

import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.autoclean.ProcessListCallback;

 class ShortcutCleanListener implements ProcessListCallback {
	  final TaskCleanerShortcut owner;

	   ShortcutCleanListener(TaskCleanerShortcut paramTaskCleanerShortcut) {
	    this.owner = paramTaskCleanerShortcut;
	  }

	@Override
	public void onAppFound(AppInfo paramAppInfo) {
	}

	@Override
	public void onScanStart() {
		TaskCleanerShortcut.showLoading(this.owner);
	}

	@Override
	public void onScanFinished(ArrayList paramArrayList) {
		this.owner.startClean(paramArrayList, this.owner);
	}
}
