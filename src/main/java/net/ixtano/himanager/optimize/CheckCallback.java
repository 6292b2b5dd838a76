package net.ixtano.himanager.optimize;

/**
 * Scan-phase listener; onCheckDone gets hasResult and an advice text.
 */
public interface CheckCallback {

    public void onCheckDone(boolean hasResult, String result);

    /**
     * Argument order here is item, progress, score, unlike ProgressCallback.
     */
    public void onCheckResult(CheckItem item, int progress, int score, String real_type);
}
