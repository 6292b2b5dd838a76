/*
 * Shares one app's APK file through IntentHelper.shareContent, with a text built from this app's
 * name and the entry's label, and the backup label as the share title.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.softmng.AppEntry;

    class AppClearClickListener implements View.OnClickListener {
        final FmAppList list;
        private final AppEntry appInfo;

        AppClearClickListener(FmAppList list, AppEntry appInfo) {
            this.list = list;
            this.appInfo = appInfo;
        }

        @Override
        public void onClick(View v) {
            // A one-element list holding the entry's APK file is the only attachment.
            List paths = new ArrayList();
            paths.add(appInfo.apkFile);
            // Argument 0 of the format is this app's name and argument 1 is the entry's label.
            String message = MessageFormat.format(list.getString(R.string.str_message_share_text), new Object[] { list.getString(R.string.app_name),
                    appInfo.getLabel() });
            IntentHelper.shareContent(list.getActivity(), list.getString(R.string.app_name), message, list.getString(R.string.str_label_backup_app),
                    paths);
        }
    }
