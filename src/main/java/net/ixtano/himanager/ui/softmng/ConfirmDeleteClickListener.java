/*
 * Asks before deleting one APK entry: a confirm dialog titled with the app name shows the delete
 * message, and its positive action is a ConfirmDeleteOkListener bound to the same entry.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.softmng.AppEntry;

class ConfirmDeleteClickListener implements View.OnClickListener {
    private final AppEntry app;
    final FmSDCardCleaner cleaner;

    ConfirmDeleteClickListener(FmSDCardCleaner cleaner, AppEntry app) {
        this.cleaner = cleaner;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        this.cleaner.messageDialog.showConfirm(this.cleaner.getString(R.string.app_name), this.cleaner.getString(R.string.fm_delete_apk_confirm), new ConfirmDeleteOkListener(this, this.app), this.cleaner.getString(17039370), true);
    }
}
