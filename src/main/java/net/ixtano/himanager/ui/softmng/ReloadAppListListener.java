/*
 * Dialog handler that starts a DeleteFilesTask for the captured apps, passing the fragment and the
 * loader registered under id 0 in the fragment's LoaderManager.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;

import java.util.List;

import net.ixtano.himanager.softmng.DeleteFilesTask;

class ReloadAppListListener implements DialogInterface.OnClickListener {
    private final List apps;
    final FmAppList list;

    ReloadAppListListener(FmAppList list, List apps) {
        this.list = list;
        this.apps = apps;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new DeleteFilesTask(this.list.getLoaderManager().getLoader(0), this.apps, this.list).execute();
    }
}
