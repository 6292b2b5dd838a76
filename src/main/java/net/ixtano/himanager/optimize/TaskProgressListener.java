/*
 * Relays progress that a CheckItem's execute reports back into OptimizeTask. Each report is
 * republished as a progress update and counts one more processed unit toward the weighted
 * percentage; onFinish is ignored.
 */
package net.ixtano.himanager.optimize;

class TaskProgressListener implements ProgressCallback {
    final OptimizeTask task;

    TaskProgressListener(OptimizeTask task) {
        this.task = task;
    }

    @Override
    public void onFinish(String result, int score) {
        // nothing to do
    }

    @Override
    public void onItemProgress(CheckItem item, int score, int progress, String real_type) {
        this.task.publishItemProgress(new Object[] {
                item, real_type
        });
        ++this.task.processed;
    }
}
