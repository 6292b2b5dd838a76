/*
 * On click, hands the entry's package name and the list's activity to IntentHelper.openAppDetails;
 * the entry is fixed when the listener is built.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.softmng.AppEntry;

    class AppSettingsClickListener implements View.OnClickListener {
        final FmAppList list;
        private final AppEntry appInfo;

        AppSettingsClickListener(FmAppList list, AppEntry appInfo) {
            this.list = list;
            this.appInfo = appInfo;
        }

        @Override
        public void onClick(View v) {
            IntentHelper.openAppDetails(list.getActivity(), appInfo.packageName);
        }
    }
