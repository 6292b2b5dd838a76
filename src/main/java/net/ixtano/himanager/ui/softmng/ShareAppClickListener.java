/*
 * Shares one entry's APK file: the share text is formed with MessageFormat from the share-content
 * resource, where {0} takes the app name and {1} the entry's label, and the app name also fills
 * both of the other text arguments.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.softmng.AppEntry;

class ShareAppClickListener implements View.OnClickListener {
    private final AppEntry app;
    final FmSDCardCleaner cleaner;

    ShareAppClickListener(FmSDCardCleaner cleaner, AppEntry app) {
        this.cleaner = cleaner;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        List<File> shareFiles = new ArrayList();
        shareFiles.add(this.app.apkFile);
        IntentHelper.shareContent(this.cleaner, this.cleaner.getString(R.string.app_name), MessageFormat.format(this.cleaner.getString(R.string.sf_share_content), new Object[]{this.cleaner.getString(R.string.app_name), this.app.getLabel()}), this.cleaner.getString(R.string.app_name), shareFiles);
    }
}
