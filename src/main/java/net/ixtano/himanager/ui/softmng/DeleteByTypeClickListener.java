/*
 * Dialog handler that dispatches the captured operation type; the cleaner's selectedFiles and
 * targetDir are read when the button is pressed, not when the listener is built.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;

class DeleteByTypeClickListener implements DialogInterface.OnClickListener {
    private final int type;
    final FmSDCardCleaner cleaner;

    DeleteByTypeClickListener(FmSDCardCleaner cleaner, int type) {
        this.cleaner = cleaner;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.cleaner.dispatchOperation(this.type, this.cleaner.selectedFiles, this.cleaner.targetDir);
    }
}
