/*
 * Adds the captured app entry to the cleaner's file adapter when run, for callers that post it as
 * a Runnable.
 */
package net.ixtano.himanager.ui.softmng;

import net.ixtano.himanager.softmng.AppEntry;

class AddAppTask implements Runnable {
    private final AppEntry app;
    final FmSDCardCleaner cleaner;

    AddAppTask(FmSDCardCleaner cleaner, AppEntry app) {
        this.cleaner = cleaner;
        this.app = app;
    }

    @Override
    public void run() {
        this.cleaner.fileAdapter.add(this.app);
    }
}
