/*
 * Confirms the uninstall: it reads the move-to-trash choice saved by the dialog's checkbox,
 * defaulting to true, and starts an UninstallTask for the apps. When trashing, it first checks
 * that free space covers the adapter's total size and stops if it does not.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;

import java.util.ArrayList;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.softmng.AppListAdapter;
import net.ixtano.himanager.softmng.TrashFileUtils;
import net.ixtano.himanager.softmng.UninstallTask;

class TrashConfirmListener implements DialogInterface.OnClickListener {
    private final ArrayList apps;
    private final PreferenceHelper prefs;
    final TrashConfirmCallback parent;
    private final AppListAdapter settings;
    private final boolean trashChecked;

    TrashConfirmListener(TrashConfirmCallback parent, PreferenceHelper prefs, AppListAdapter settings, ArrayList apps, boolean trashChecked) {
        this.parent = parent;
        this.prefs = prefs;
        this.settings = settings;
        this.apps = apps;
        this.trashChecked = trashChecked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean trashed = this.prefs.getBoolean("key_move_to_trash_checked", true);
        // Without trashing the space check is skipped; with trashing, a failed check starts no
        // task.
        if (!trashed || TrashFileUtils.checkSpaceAvailable(this.parent.list.getActivity(), this.settings.totalSize())) {
            // The trashChecked field here holds the rooted flag passed in by TrashConfirmCallback.
            new UninstallTask(this.parent.list.getActivity(), this.apps, trashed, this.trashChecked).execute();
        }
    }
}
