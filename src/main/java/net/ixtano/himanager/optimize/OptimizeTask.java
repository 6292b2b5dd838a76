/*
 * Runs the fixes found by a scan on a background thread. Each AUTO_OPTIMIZE item's execute is
 * called, and the item becomes OPTIMIZED when execute returns true; any MANUAL_OPTIMIZE item marks
 * the run as needing the user. Progress goes to the fragment, which must implement
 * ProgressCallback, as processed units over the summed item weights. After the loop, the score is
 * recomputed from all items, capped at 100, passed to onFinish and saved through CheckPointPrefs.
 */
package net.ixtano.himanager.optimize;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import java.util.Iterator;
import java.util.List;

import net.ixtano.himanager.R;

public class OptimizeTask extends AsyncTask<Void, Object, String> {
    Context context;
    List items;
    ProgressCallback callback;
    float totalScore;
    int processed;
    int totalWeight;
    boolean manualPending;

    public OptimizeTask(Fragment fragment, List items) {
        this.context = fragment.getActivity();
        this.items = items;
        this.callback = (ProgressCallback) fragment;
        this.totalScore = 0.0F;
        this.processed = 0;
        this.totalWeight = 0;

        // Weights are summed once here as the progress divisor, so items added to the list later
        // do not change it.
        Iterator it = items.iterator();
        while (it.hasNext())
            this.totalWeight += ((CheckItem) it.next()).weight;
    }

    protected String optimize(Void[] params) {
        String result = this.context.getString(R.string.optimize_has_manual);
        Iterator localIterator = items.iterator();
        while (localIterator.hasNext()) {
            CheckItem item = (CheckItem) localIterator.next();
            if (item.state == CheckState.AUTO_OPTIMIZE) {
                publishProgress(new Object[] {
                        null, this.context.getString(R.string.optimize_process_pattern,
                                new Object[] {
                                    item.title
                                })
                });

                // A false return leaves the item AUTO_OPTIMIZE, which scores 0 unless the item is
                // fixed.
                if (item.execute(new TaskProgressListener(this))) {
                    item.state = CheckState.OPTIMIZED;
                }
            } else if ((!this.manualPending)
                    && (item.state == CheckState.MANUAL_OPTIMIZE)) {
                this.manualPending = true;
            }
            processed++;
            publishProgress(new Object[] {
                    item, this.context.getString(R.string.optimize_process_pattern,
                    new Object[] {
                        item.title
                    })
            });
        }

        // The score is recomputed only after every item has run, so it reflects any states changed
        // by execute.
        this.totalScore = 0.0F;

        for (Iterator iter = this.items.iterator(); iter.hasNext();) {
            CheckItem item = (CheckItem) iter.next();
            this.totalScore += item.getScore();
        }

        this.totalScore = (this.totalScore > 100.0F ? 100.0F : this.totalScore);

        // The has-manual text stays as the result whenever at least one MANUAL_OPTIMIZE item was
        // seen.
        if (!this.manualPending) {
            result = this.context.getString(R.string.optimize_nomanual);
        }

        return result;
    }

    protected void showResult(String result) {
        Integer score = Integer.valueOf((int) this.totalScore);
        this.callback.onFinish(result, score.intValue());
        new CheckPointPrefs(context).setCheckPoint(String.valueOf(score));
    }

    // Lets the item progress listener report through this task.
    void publishItemProgress(Object... values) {
        publishProgress(values);
    }

    @Override
    protected String doInBackground(Void[] params) {
        return optimize(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Example: three items of weight 1 give a totalWeight of 3, so after two are processed
        // progress is 66. Sub-progress reports through TaskProgressListener also increase
        // processed.
        int progress = (int) (100f * ((float) processed / (float) totalWeight));
        CheckItem item = (CheckItem) values[0];
        String strReal = String.valueOf(values[1]);
        this.callback.onItemProgress(item, (int) totalScore, progress, strReal);
    }
}
