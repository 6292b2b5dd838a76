/*
 * Declares a listener notified when a splash is shown and dismissed.
 */
package net.ixtano.splash;

public interface SplashCallback {
    public void onSplashShown();
    public void onSplashDismissed();
}
