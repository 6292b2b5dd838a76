/*
 * Removes the captured entry from the cleaner's file adapter when run; it does the same work as
 * RemoveAppTask.
 */
package net.ixtano.himanager.ui.softmng;

import net.ixtano.himanager.softmng.AppEntry;

class RemoveAppFromListTask implements Runnable {
    private final AppEntry app;
    final FmSDCardCleaner cleaner;

    RemoveAppFromListTask(FmSDCardCleaner cleaner, AppEntry app) {
        this.cleaner = cleaner;
        this.app = app;
    }

    @Override
    public void run() {
        this.cleaner.fileAdapter.remove(this.app);
    }
}
