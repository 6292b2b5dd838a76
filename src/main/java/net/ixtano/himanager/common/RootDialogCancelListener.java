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
		// The remount runs on a thread of its own, so the click returns and the progress dialog
		// draws; the dialog posts its show and dismiss to the UI thread.
		new Thread() {
			@Override
			public void run() {
				try {
					// The short pause lets the progress dialog appear; an interrupt only ends it early.
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				RootShell.remountSystemDir();
				owner.progressDialog.requestDismiss();
			}
		}.start();
	}
}
