/*
 * UI-thread step of TrafficStatsRunnable: sets the health module's circle to the remaining
 * fraction and its two labels to the prepared used and remaining texts.
 */
package net.ixtano.himanager.ui.common;

class TrafficUpdateRunnable implements Runnable {
  final TrafficStatsRunnable parent;

  private final float remainingPercent;

  private final String usedString;

  private final String remainingString;

  TrafficUpdateRunnable(TrafficStatsRunnable trafficStatsRunnable, float fPercent, String str1,
      String str2) {
    parent = trafficStatsRunnable;
    this.remainingPercent = fPercent;
    this.usedString = str1;
    this.remainingString = str2;
  }

  public void run() {
    parent.fragment.healthModule.setCircleProgress(this.remainingPercent);
    parent.fragment.healthModule.setTexts(this.usedString, this.remainingString);
  }
}
