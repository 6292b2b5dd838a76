/*
 * Receives per-item progress and the final result text and score of an optimize run.
 */
package net.ixtano.himanager.optimize;

public interface ProgressCallback {

    public void onItemProgress(CheckItem item, int score, int progress, String real_type);

    public void onFinish(String result, int score);
}
