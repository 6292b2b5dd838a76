/*
 * A Runnable that uses root to copy an app's APK to a fixed path in the system app directory,
 * showing the owner's progress dialog while it works. Only after a successful copy is the original
 * APK deleted and the owner's cancel dialog shown. A failed copy leaves the source in place and
 * shows a toast.
 */
package net.ixtano.himanager.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import net.ixtano.common.root.RootShell;
import net.ixtano.himanager.R;

class MoveAppTask implements Runnable {
	private final Context context;
	private final ApplicationInfo appInfo;
	/**
	 * Gives access to the owning object's progressDialog and showCancelDialog.
	 */
	final RootDialogConfirmListener outer;

	MoveAppTask(RootDialogConfirmListener outer, Context context, ApplicationInfo applicationInfo) {
		this.outer = outer;
		this.context = context;
		this.appInfo = applicationInfo;
	}

	/**
	 * The progress dialog is dismissed in both outcomes, before the success or failure feedback is
	 * shown.
	 */
	public void run() {
		this.outer.owner.progressDialog.showMessage(null);

		RootShell shell = RootShell.getInstance(this.context);
		boolean result = shell.copyFileSystem(this.appInfo.sourceDir, "/system/app/HiManager.apk");
		if (result)
			shell.deleteFile(this.appInfo.sourceDir);

		this.outer.owner.progressDialog.requestDismiss();
		if (result)
			this.outer.owner.showCancelDialog(this.context);
		else
			ToastUtils.showShortToast(this.context, this.context.getString(R.string.messaging_install_obstacle));
	}
}
