/*
 * Posted by postCleanNow; runs cleanProcesses on the cleaner's handler thread with the stored
 * toast flag.
 */
package net.ixtano.himanager.autoclean;

class CleanNowRunnable implements Runnable {
    private final boolean showMessage;
    final TaskAutoCleaner cleaner;

    CleanNowRunnable(TaskAutoCleaner parent, boolean showMessage) {
        cleaner = parent;
        this.showMessage = showMessage;
    }

    @Override
    public void run() {
        cleaner.cleanProcesses(showMessage);
    }
}
