package net.ixtano.himanager.optimize;

/**
 * Scan-phase listener; onFinish gets hasResult and an advice text.
 */
public interface CheckCallback {

    public void onFinish(boolean hasResult, String result);

    /**
     * Argument order here is item, progress, score, unlike ProgressCallback.
     */
    public void onItemProgress(CheckItem item, int progress, int score, String real_type);
}
