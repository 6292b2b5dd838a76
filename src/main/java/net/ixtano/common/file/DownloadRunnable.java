/*
 * Runs one DownloadTask's download on a worker thread.
 */
package net.ixtano.common.file;

import net.ixtano.common.util.LogUtil;

class DownloadRunnable implements Runnable {
    final DownloadTask task;

    DownloadRunnable(DownloadTask task) {
        this.task = task;
    }

    public void run() {
        try {
            task.download();
        } catch (Throwable t) {
        	// Any Throwable, including Errors, turns the notification into the retry state before
        	// it is logged.
        	task.showError();
            LogUtil.debug(this, "FileDownloadService fileDownload error", t);
        }
    }
}
