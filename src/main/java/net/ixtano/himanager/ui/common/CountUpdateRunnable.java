/*
 * Runs on the UI thread after CursorCountTask, writing the two intercept counts into the power
 * module's labels.
 */
package net.ixtano.himanager.ui.common;

import net.ixtano.himanager.R;

class CountUpdateRunnable implements Runnable {
  private final int cursorCount;

  private final int userCount;
  final CursorCountTask parent;

  /**
   * CursorCountTask passes the message count as count1 and the call count as count2.
   */
  CountUpdateRunnable(CursorCountTask cursorCountTask, int count1, int count2) {
    parent = cursorCountTask;
    this.userCount = count1;
    this.cursorCount = count2;
  }

  public void run() {
    parent.fragment.powerModule.setTexts(parent.fragment.getString(R.string.msg_intercepted)
        + this.userCount,
        parent.fragment.getString(R.string.call_intercepted) + this.cursorCount);
  }
}
