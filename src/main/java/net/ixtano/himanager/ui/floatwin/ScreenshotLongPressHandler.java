/*
 * Detects a long press on the floating window. schedule posts a ScreenshotTask one second later if
 * the screenshot feature is enabled. cancel removes the pending task and clears triggered, the
 * flag the task sets when it runs. FloatWindowTouchListener and SpeedInfoHandler read triggered.
 */
package net.ixtano.himanager.ui.floatwin;

import android.os.Handler;

import net.ixtano.himanager.screenshot.ScreenShotHelper;

class ScreenshotLongPressHandler extends Handler
{

    final FloatWindow window;

    ScreenshotLongPressHandler(FloatWindow this$0)
    {
        window = this$0;
    }

    private Runnable getTask()
    {
        // One task object is reused until cancel drops it.
        if (pendingTask == null)
            pendingTask = new ScreenshotTask(this);
        return pendingTask;
    }

    Runnable pendingTask = null;
    public boolean triggered;

    public void cancel()
    {
        if (pendingTask != null)
        {
            // triggered is cleared only when a task exists, so a cancel with nothing scheduled
            // leaves it unchanged.
            triggered = false;
            removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }

    public void schedule()
    {
        if (ScreenShotHelper.isStateEnabled(window.getContext()))
        {
            // Cancelling first keeps at most one screenshot task pending.
            cancel();
            postDelayed(getTask(), 1000L);
        }
    }
}
