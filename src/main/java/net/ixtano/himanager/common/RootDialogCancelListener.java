package net.ixtano.himanager.common;

import android.content.DialogInterface;

import net.ixtano.common.root.RootShell;

class RootDialogCancelListener implements DialogInterface.OnClickListener {
	final RootCheckHelper owner;

	RootDialogCancelListener(RootCheckHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.progressDialog.requestShow();
		owner.progressDialog.showMessage(null);
		try {
			// The short pause lets the progress dialog appear; an interrupt only ends it early.
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		// The remount runs on the thread that delivers the click, so the caller waits until it
		// ends.
		RootShell.remountSystemDir();
		owner.progressDialog.requestDismiss();
	}
}
