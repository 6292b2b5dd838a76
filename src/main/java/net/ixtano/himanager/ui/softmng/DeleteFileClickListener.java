/*
 * Dialog handler that starts the cleaner's operation on its selectedFiles, read at click time,
 * together with the captured file and index.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;

import java.io.File;

class DeleteFileClickListener implements DialogInterface.OnClickListener {
    private final File file;
    private final int index;
    final FmSDCardCleaner cleaner;

    DeleteFileClickListener(FmSDCardCleaner cleaner, File file, int index) {
        this.cleaner = cleaner;
        this.file = file;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.cleaner.startOperation(this.cleaner.selectedFiles, this.file, this.index);
    }
}
