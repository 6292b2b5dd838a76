/*
 * Positive action of the plain move-to-SD confirm dialog; it starts the same InstallApkTask as
 * MoveToSdConfirmListener, with the checked apps read from the fragment at click time and its
 * opposite storage type.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;

import net.ixtano.himanager.softmng.InstallApkTask;

class MoveToSdWarningListener implements DialogInterface.OnClickListener {
    private final FmApp2SDList list;
    final MoveToSdMenuClickListener parent;

    MoveToSdWarningListener(MoveToSdMenuClickListener parent, FmApp2SDList list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new InstallApkTask(this.parent.parent.parent.activity, this.list.getCheckedApps(), this.list.getOppositeStorageType()).execute();
    }
}
