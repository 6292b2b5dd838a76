/*
 * Posted with a delay by postCleanDelayed; when it fires, it runs cleanProcesses on the handler
 * thread with the stored toast flag.
 */
package net.ixtano.himanager.autoclean;

class DelayedCleanRunnable implements Runnable {
    final TaskAutoCleaner cleaner;
    private final boolean showMessage;

    DelayedCleanRunnable(TaskAutoCleaner parent, boolean showMessage) {
        cleaner = parent;
        this.showMessage = showMessage;
    }

    @Override
    public void run() {
        cleaner.cleanProcesses(showMessage);
    }
}
