/*
 * Handles the buttons of RootChecker's no-root dialog: the positive button first starts the root
 * app download, then any button reports the su result captured when the dialog was built, plus the
 * button code.
 */
package net.ixtano.common.root;

import android.content.DialogInterface;

class RootDialogListener implements DialogInterface.OnClickListener {

    final RootChecker checker;
    private final boolean canSu;

    RootDialogListener(RootChecker checker, boolean isRoot) {
        this.checker = checker;
        this.canSu = isRoot;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
	        case DialogInterface.BUTTON_POSITIVE:
	            this.checker.downloadRootApp();
			default:
				break;
        }
        this.checker.onRootChecked(canSu, which);
    }
}
