/*
 * AsyncTask base that keeps the CPU awake while subclasses do their work in runInBackground. Every
 * instance shares one static, reference-counted partial wake lock that is created lazily.
 * onPreExecute acquires it, and completion or cancellation releases it once per task.
 * releaseLeakedLock lets a caller drop one remaining hold and report it as an error.
 */
package net.ixtano.himanager.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.util.LogUtil;

public abstract class WakefulAsyncTask extends AsyncTask {

    private Context context;
    /**
     * Per-task guard that keeps onCancelled and onPostExecute from releasing the lock twice for
     * one task.
     */
    private boolean wakeLockReleased = false;
    private volatile static PowerManager.WakeLock wakeLock = null;

    protected WakefulAsyncTask(Context context) {
        super();
        this.context = context;
    }

    private void releaseWakeLock() {
        // Releasing a reference-counted wake lock more times than it was acquired throws, so both
        // the flag and the isHeld check guard the release.
        if (wakeLockReleased) {
            return;
        }
        wakeLockReleased = true;
        final WakeLock wakeLock = getWakeLock(this.context);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Releases one hold if any remain. The logged isHeld value is true when other holds are still
     * outstanding.
     */
    public static void releaseLeakedLock(Context context) {
        final WakeLock wakeLock = getWakeLock(context.getApplicationContext());
        if (wakeLock.isHeld()) {
            wakeLock.release();
            String msg = "still lock !!!!!! in WakefulAsyncTask," + "isHeld" + wakeLock.isHeld();
            LogUtil.error("ERROR", msg);
            CommonUtils.logException(context, msg, new Exception(msg));
        }
    }

    /**
     * Synchronized lazy creation. The context of the first caller is used to reach PowerManager.
     */
    private synchronized static PowerManager.WakeLock getWakeLock(Context context) {
        if (WakefulAsyncTask.wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            WakefulAsyncTask.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakefulAsyncTask");
            // With reference counting, each acquire needs its own release. Two concurrent tasks
            // raise the count to 2 and keep the CPU awake until both finish.
            WakefulAsyncTask.wakeLock.setReferenceCounted(true);
        }

        return WakefulAsyncTask.wakeLock;
    }

    protected abstract Object runInBackground(Object... params);

    @Override
    protected final Object doInBackground(Object... params) {
        final WakeLock wakeLock = getWakeLock(this.context);
        // onPreExecute has normally acquired already, so this branch only acquires when the lock
        // was found released.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        return runInBackground(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        releaseWakeLock();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCancelled(Object o) {
        super.onCancelled(o);
        releaseWakeLock();
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        releaseWakeLock();
    }

    @Override
    protected void onPreExecute() {
        final WakeLock wakeLock = getWakeLock(this.context);
        // Acquired on the calling thread before the background work is scheduled.
        wakeLock.acquire();
        super.onPreExecute();
    }
}
