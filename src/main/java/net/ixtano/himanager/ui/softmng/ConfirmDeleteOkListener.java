/*
 * On confirmation, wraps the single captured entry in a fresh list and hands it to the cleaner's
 * startOperation with no file and operation code 3.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;

import java.util.ArrayList;

import net.ixtano.himanager.softmng.AppEntry;

class ConfirmDeleteOkListener implements DialogInterface.OnClickListener {
    private final AppEntry app;
    final ConfirmDeleteClickListener parent;

    ConfirmDeleteOkListener(ConfirmDeleteClickListener parent, AppEntry app) {
        this.parent = parent;
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<AppEntry> list = new ArrayList();
        list.add(this.app);
        this.parent.cleaner.startOperation(list, null, 3);
    }
}
