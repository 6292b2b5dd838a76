/*
 * Handles the OK button of the retry dialog. When this app's info is found, it shows the shared
 * progress dialog and posts a MoveAppTask to a new HandlerThread, keeping the work off the UI
 * thread. Otherwise it shows a not-found toast.
 */
package net.ixtano.himanager.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;

import net.ixtano.himanager.R;

class RootDialogConfirmListener implements DialogInterface.OnClickListener {

    final private Context context;
    final RootCheckHelper owner;

	RootDialogConfirmListener(RootCheckHelper owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ApplicationInfo appInfo = owner.getRootAppInfo(this.context);
		if (appInfo == null) {
			ToastUtils.showShortToast(this.context,
					this.context.getString(R.string.app_not_found));
		} else {
			owner.progressDialog.requestShow();
			// Each click starts a new named thread whose looper runs the task.
			HandlerThread thread = new HandlerThread("Handler from HiManagerMain");
			thread.start();
			new Handler(thread.getLooper()).post(new MoveAppTask(this,
					context, appInfo));
		}
	}

}
