/*
 * Scans one subfolder on a pool thread for SoftScanTask. Deregistering in finally releases that
 * task's phaser party even if scanDir throws, so scan stops waiting for it.
 */
package net.ixtano.himanager.softmng;

import java.io.File;
import java.util.HashSet;

class ScanRunnable implements Runnable {
    private final HashSet extensions;
    private final File dir;
    final SoftScanTask owner;

    ScanRunnable(SoftScanTask softScanTask, HashSet extensions, File dir) {
        this.owner = softScanTask;
        this.extensions = extensions;
        this.dir = dir;
    }

    @Override
    public void run() {
        try {
            owner.scanDir(extensions, dir);
        } finally {
            owner.folderScans.arriveAndDeregister();
        }
    }
}
