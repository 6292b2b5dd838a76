/*
 * Receives CleanTask events: start, each killed app, and the summed memory size.
 */
package net.ixtano.himanager.autoclean;

public interface CleanCallback {
    void onStart();
    void onFinished(Long cleaned);
    void onItemCleaned(AppInfo appInfo);
}
