/*
 * Kills the given apps' processes in the background and reports to a CleanCallback. onStart comes
 * from onPreExecute, onItemCleaned arrives once per killed app through publishProgress, and
 * onFinished receives the summed memorySize of the killed apps.
 */
package net.ixtano.himanager.autoclean;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

public class CleanTask extends AsyncTask {
    private ArrayList apps;
    private Context context;
    private CleanCallback callback;

    public CleanTask(Context context, ArrayList apps, CleanCallback callback) {
        this.context = context;
        this.apps = apps;
        this.callback = callback;
    }

    /**
     * Returns 0 for a null or empty list. After cancellation the loop keeps iterating but skips
     * every remaining entry. Null entries are skipped and add nothing.
     */
    protected Long runClean(Object... params) {
        long cleaned = 0L;

        if (apps != null && !apps.isEmpty()) {
            int size = apps.size();

            for (int i = 0; i < size; i++) {
                if (isCancelled())
                    continue;

                AppInfo processInfo = (AppInfo) apps.get(i);

                if (processInfo != null) {
                    ComponentSwitcher.killProcess(context, processInfo.packageName, processInfo.enabled);

                    publishProgress(new AppInfo[]{processInfo});

                    cleaned += processInfo.memorySize;
                }
            }
        }

        return cleaned;
    }

    protected void onFinished(Long cleanedCount) {
        super.onPostExecute(cleanedCount);

        callback.onFinished(cleanedCount);
    }

    /**
     * Drops an update that arrives after cancellation, even if it was published earlier.
     */
    protected void onItemCleaned(AppInfo... values) {
        super.onProgressUpdate(values);

        if (!isCancelled() && values != null) {
            callback.onItemCleaned(values[0]);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return runClean(params);
    }

    /**
     * Not called after cancel, so callback.onFinished isn't delivered in that case.
     */
    @Override
    protected void onPostExecute(Object result) {
        onFinished((Long) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        callback.onStart();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        onItemCleaned((AppInfo[]) values);
    }
}
