/*
 * Renames each checked APK in the cleaner's adapter to its package name plus ".apk" in the same
 * folder, then installs it through the root shell. When HiManagerApplication.isJellyBeanMr1 is
 * set, an installed package with a higher version code stops the install and the entry's label is
 * collected instead. After the loop the collected labels go to ShowRenameResultTask, which runs on
 * the UI thread.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.pm.PackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixtano.common.root.RootShell;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.softmng.AppEntry;

class RenameApkTask implements Runnable {
    private final HiManagerApplication application;
    final FmSDCardCleaner cleaner;

    RenameApkTask(FmSDCardCleaner cleaner, HiManagerApplication application) {
        this.cleaner = cleaner;
        this.application = application;
    }

    @Override
    public void run() {
        List<String> outOfSupportApps = new ArrayList<String>();
        Iterator iterator = this.cleaner.fileAdapter.checkedItems().iterator();
        while (iterator.hasNext()) {
            AppEntry entry = (AppEntry) iterator.next();
            // For example, an entry with package com.example.foo at /sdcard/x/a.apk becomes
            // /sdcard/x/com.example.foo.apk.
            File newFile = new File(entry.apkFile.getParent(), new StringBuilder(String.valueOf(entry.packageName)).append(".apk").toString());
            try {
                // A failed rename skips the entry without reporting it; entry.apkFile is updated
                // only once the new file exists.
                if (entry.apkFile.renameTo(newFile) && newFile.exists()) {
                    entry.apkFile = newFile;
                    if (HiManagerApplication.isJellyBeanMr1) {
                        boolean canBeInstalled;
                        PackageInfo pkgInfo = AppUtils.getPackageInfo(this.cleaner.getApplicationContext(), entry.packageName);
                        if (pkgInfo != null) {
                            if ((pkgInfo.applicationInfo.flags | 1) != 0) {
                                canBeInstalled = true;
                            } else {
                                canBeInstalled = false;
                            }
                            // An installed copy with a higher version code is reported instead of installed
                            if (entry.getPackageInfo().versionCode < pkgInfo.versionCode && canBeInstalled) {
                                // The label is loaded first so the bracketed name is filled in;
                                // continue then skips the install and the progress update for this
                                // entry.
                                entry.loadLabel(this.cleaner.getApplicationContext());
                                outOfSupportApps.add("\u3010" + entry.getLabel() + "\u3011");
                                continue;
                            }
                        }
                    }
                    RootShell.getInstance(this.cleaner.getApplicationContext()).installApk(newFile);
                    this.cleaner.progressDialog.setMessageText(new StringBuilder(String.valueOf(this.cleaner.getString(R.string.fm_install_first_msg))).append(entry.getLabel()).toString());
                }
            } catch (Exception e) {
                // An exception affects only the current entry, and the loop goes on with the rest.
                e.printStackTrace();
            }
        }
        // Dismissing the progress dialog and refreshing the adapter happen in ShowRenameResultTask
        // on the UI thread.
        this.cleaner.runOnUiThread(new ShowRenameResultTask(this, outOfSupportApps, this.application));
    }
}
