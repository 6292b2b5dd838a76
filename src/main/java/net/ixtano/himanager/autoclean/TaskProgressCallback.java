/*
 * Packs count and label into an Object array whose slots 0 and 1 onProgressUpdate reads on the UI
 * thread.
 */
package net.ixtano.himanager.autoclean;

class TaskProgressCallback implements ProgressListener {
    final AutoStartOptimizeTask task;

    TaskProgressCallback(AutoStartOptimizeTask parent) {
        task = parent;
    }

    @Override
    public void onProgress(int cleanedCount, String current) {
        task.postProgress(new Object[]{Integer.valueOf(cleanedCount), current});
    }
}
