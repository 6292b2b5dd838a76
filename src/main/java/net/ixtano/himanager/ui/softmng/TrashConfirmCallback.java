/*
 * Runs after a root check to decide whether to show the uninstall confirmation. When the trash
 * option is on, root is required; the dialog text may open with a numbered trash tip, and its
 * checkbox stores the choice under a preference key that TrashConfirmListener reads back.
 */
package net.ixtano.himanager.ui.softmng;

import android.app.Activity;

import java.text.MessageFormat;
import java.util.ArrayList;

import net.ixtano.common.root.RootChecker;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.softmng.AppListAdapter;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class TrashConfirmCallback extends RootChecker {
    private final DialogHelper dialog;
    final FmAppList list;
    private final ArrayList apps;
    private final AppListAdapter settings;
    private final PreferenceHelper prefs;
    private final boolean trashChecked;

    TrashConfirmCallback(FmAppList list, Activity activity, boolean showProgress, boolean showFailDialog, boolean trashChecked, AppListAdapter settings, DialogHelper dialog, ArrayList apps, PreferenceHelper prefs) {
        super(activity, showProgress, showFailDialog);
        this.list = list;
        this.trashChecked = trashChecked;
        this.settings = settings;
        this.dialog = dialog;
        this.apps = apps;
        this.prefs = prefs;
    }

    @Override
    public void onRootChecked(boolean rooted, int result) {
        // With trashChecked set and no root nothing is shown, and any result other than -2 also
        // shows nothing.
        if (!this.trashChecked || rooted) {
            if (result == -2) {
                String tip = "";
                StringBuilder builder = new StringBuilder();
                // With trash on, the text reads "1、", the trash tip, "2、", then the uninstall
                // text; without it only the uninstall text remains and the tip stays empty.
                if (this.trashChecked) {
                    builder.append("1\u3001");
                    builder.append(this.list.getString(R.string.clean_move_to_trash_tip));
                    tip = this.settings.buildTip();
                    builder.append("2\u3001");
                }
                // MessageFormat fills argument 0 with the app count and argument 1 with the tip;
                // rooted, not trashChecked, is handed on to the listener.
                this.dialog.showOkCancelDialog(this.list.getString(R.string.app_name), MessageFormat.format(builder.append(this.list.getString(R.string.sf_uninstall_confirm)).toString(), new Object[]{Integer.valueOf(this.apps.size()), tip}), this.list.getString(R.string.clean_move_to_trash), "key_move_to_trash_checked", true, false, new TrashConfirmListener(this, this.prefs, this.settings, this.apps, rooted));
            }
        }
    }
}
