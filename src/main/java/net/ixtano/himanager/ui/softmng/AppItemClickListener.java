/*
 * Forwards a click on an app row to the list's onItemUpdated with the entry this listener was
 * built for, so the list decides what follows.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import net.ixtano.himanager.softmng.AppEntry;

    class AppItemClickListener implements View.OnClickListener {
        final FmAppList list;
        private final AppEntry appInfo;

        AppItemClickListener(FmAppList list, AppEntry appInfo) {
            this.list = list;
            this.appInfo = appInfo;
        }

        @Override
        public void onClick(View v) {
            list.onItemUpdated(appInfo);
        }
    }
