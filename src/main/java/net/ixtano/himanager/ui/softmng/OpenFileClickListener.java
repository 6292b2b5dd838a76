/*
 * Click handler that asks AppUtils to install the APK file of the captured entry, using the
 * cleaner activity as context.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.softmng.AppEntry;

class OpenFileClickListener implements View.OnClickListener {
    private final AppEntry app;
    final FmSDCardCleaner cleaner;

    OpenFileClickListener(FmSDCardCleaner cleaner, AppEntry app) {
        this.cleaner = cleaner;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        AppUtils.installApk(this.cleaner, this.app.apkFile);
    }
}
