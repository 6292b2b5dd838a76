/*
 * Starts an uninstall or an app-state change for one entry. It asks for confirmation first unless
 * the change is an uninstall or the prefs say the tips are hidden. Both paths end in the list's
 * processAppState with the same flag and package name.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import java.text.MessageFormat;

import net.ixtano.himanager.R;
import net.ixtano.himanager.softmng.AppEntry;
import net.ixtano.himanager.softmng.SoftManagerPrefs;
import net.ixtano.himanager.ui.dialog.DialogHelper;

    class AppStateClickListener implements View.OnClickListener {
        final FmAppList list;
        private final boolean uninstall;
        private final SoftManagerPrefs appState;
        private final AppEntry appInfo;

        AppStateClickListener(FmAppList list, boolean isUninstall, SoftManagerPrefs appState, AppEntry appInfo) {
            this.list = list;
            uninstall = isUninstall;
            this.appState = appState;
            this.appInfo = appInfo;
        }

        @Override
        public void onClick(View v) {
            // Uninstalls skip the dialog whatever the pref says; only state changes can be guarded
            // by it.
            if (uninstall || appState.isSetAppStateTipsHidden()) {
                list.processAppState(uninstall, appInfo.packageName);
            } else {
                // Confirming runs AppStateConfirmListener, which makes the same processAppState
                // call as the direct branch; the message names the entry by its label.
                new DialogHelper(list.getActivity())
                        .showOkCancelDialog(list.getString(R.string.app_name),
                                MessageFormat.format(list.getString(R.string.str_message_set_appstate_prompt), appInfo.getLabel()),
                                list.getString(R.string.str_label_continue_process), "key_notshow_set_appstate_tips", false, false,
                                new AppStateConfirmListener(this, uninstall, appInfo));
            }
        }
    }
