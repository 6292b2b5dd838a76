/*
 * Removes the captured entry from the cleaner's file adapter when run, the counterpart of
 * AddAppTask.
 */
package net.ixtano.himanager.ui.softmng;

import net.ixtano.himanager.softmng.AppEntry;

class RemoveAppTask implements Runnable {
    private final AppEntry app;
    final FmSDCardCleaner cleaner;

    RemoveAppTask(FmSDCardCleaner cleaner, AppEntry app) {
        this.cleaner = cleaner;
        this.app = app;
    }

    @Override
    public void run() {
        this.cleaner.fileAdapter.remove(this.app);
    }
}
