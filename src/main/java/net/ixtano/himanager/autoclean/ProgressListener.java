/*
 * Lets runAutoStartOptimize report the processed-package count and current app label.
 */
package net.ixtano.himanager.autoclean;

public interface ProgressListener {
    void onProgress(int cleanedCount, String current);
}
