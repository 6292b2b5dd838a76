/*
 * Periodic refresh step for the auto-start fragment. Each run posts a redraw message to the
 * fragment's handler. It then reschedules refreshTask two seconds later on the secondary
 * background handler, until pendingCount reaches its cap.
 */
package net.ixtano.himanager.ui.task;

import net.ixtano.himanager.common.HiManagerApplication;

class AutoStartPollRunnable implements  Runnable
{
  final FmAutoStart owner;
  private final int pollLimitKey;
  private final HiManagerApplication app;

   AutoStartPollRunnable(FmAutoStart paramFmAutoStart, int pollLimit, HiManagerApplication app)
  {
    this.owner = paramFmAutoStart;
    this.pollLimitKey = pollLimit;
    this.app = app;
  }

  public void run()
  {
    this.owner.handler.sendEmptyMessage(2313);
    // The cap depends on the limit given at construction: above 15 allows 10 reschedules,
    // otherwise 6. For example, with pollLimit 20, pendingCount 9 reschedules once more, and at 10
    // it stops.
    if (this.owner.pendingCount < (this.pollLimitKey > 15 ? 10 : 6))
    {
      this.app.getBackgroundHandler().getSecondaryHandler().postDelayed(this.owner.refreshTask, 2000L);
      FmAutoStart localFmAutoStart = this.owner;
      localFmAutoStart.pendingCount = (1 + localFmAutoStart.pendingCount);
    }
  }
}
