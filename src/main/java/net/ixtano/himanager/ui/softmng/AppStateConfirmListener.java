/*
 * Dialog callback for AppStateClickListener's confirmation: any button that reaches onClick runs
 * the list's processAppState, reached through the parent listener, with the stored uninstall flag
 * and the entry's package name.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;

import net.ixtano.himanager.softmng.AppEntry;

    class AppStateConfirmListener implements DialogInterface.OnClickListener {
        final AppStateClickListener parent;
        private final boolean uninstall;
        private final AppEntry appInfo;

        AppStateConfirmListener(AppStateClickListener parent, boolean isUninstall, AppEntry appInfo) {
            this.parent = parent;
            uninstall = isUninstall;
            this.appInfo = appInfo;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            parent.list.processAppState(uninstall, appInfo.packageName);
        }
    }
