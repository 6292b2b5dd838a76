/*
 * Completion callback for a shortcut-triggered clean. It shows a toast with the freed size, then
 * closes the shortcut screens. It ignores start and per-item events. onFinished finishes both the
 * given activity and the owner once at least two seconds have passed since the shared startTime;
 * otherwise it asks the owner's timeoutHandler to finish later.
 */
package net.ixtano.himanager.ui.task;

import android.app.Activity;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.AppInfo;
import net.ixtano.himanager.autoclean.CleanCallback;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.common.ToastUtils;

 class CleanResultCallback implements CleanCallback {
	  final TaskCleanerShortcutBase owner;
	  private final Activity activity;

	   CleanResultCallback(TaskCleanerShortcutBase owner, Activity activity) {
	    this.owner = owner;
	    this.activity = activity;
	  }

	@Override
	public void onItemCleaned(AppInfo appInfo) {
	}

	@Override
	public void onFinished(Long size) {
		long now;
		// A null or zero size counts as nothing cleaned and shows the none-cleaned message.
		if (size != null && size.longValue() > 0L) {
			ToastUtils.showShortToast(this.owner.getApplicationContext(),
					this.owner.getString(R.string.shortcut_task_result)
							+ FormatUtils.formatSize(size.longValue()));
		} else {
			ToastUtils.showShortToast(this.owner.getApplicationContext(),
					this.owner.getString(R.string.none_task_clean));
		}
		now = System.currentTimeMillis();
		// keep the shortcut screen visible for at least two seconds
		if (now - TaskCleanerShortcutBase.startTime >= 2000L) {
			this.activity.finish();
			this.owner.finish();
		} else {
			// The delay is the rest of the two seconds: after 500 ms have elapsed, message 1 is
			// sent 1500 ms later.
			this.owner.timeoutHandler.sendEmptyMessageDelayed(1, 2000L
					- (now - TaskCleanerShortcutBase.startTime));
		}
	}

	@Override
	public void onStart() {
	}
}
