/*
 * Builds the data-plan labels and the remaining fraction for the health module, then posts them to
 * the UI thread through TrafficUpdateRunnable.
 */
package net.ixtano.himanager.ui.common;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.net.FlowPackageInfo;
import net.ixtano.himanager.net.FlowSettings;
import net.ixtano.himanager.net.FlowStatsManager;

class TrafficStatsRunnable implements Runnable {
  final Main$FmMain fragment;

  TrafficStatsRunnable(Main$FmMain fmMain) {
    fragment = fmMain;
  }

  public void run() {
    // These defaults are kept when the flow service is on but there is no active package: "n/a"
    // labels and a half-full circle.
    String str1 = fragment.getString(R.string.lbl_pkg_used) + "n/a";
    String str2 = fragment.getString(R.string.lbl_pkg_remaining) + "n/a";
    float remainingPercent = 0.5f;
    FlowSettings fs = new FlowSettings(fragment.getActivity());
    // With the flow service off, both labels switch to the inactive texts while the circle stays
    // at 0.5.
    if (!fs.isFlowServiceEnabled()) {
      str1 = fragment.getString(R.string.lbl_pkg_inactive);
      str2 = fragment.getString(R.string.lbl_pkg_inactive_summary);
    } else {
      FlowPackageInfo info = FlowStatsManager.getInstance(
          fragment.getActivity().getApplicationContext()).getActivePackageInfo();
      if (info != null) {
        // Fraction left: a used percent of 30 gives (100 - 30) / 100 = 0.7.
        remainingPercent = (100 - info.getUsedPercent()) / 100f;
        if (info.getPkgRemaining() >= 0L) {
          str1 = fragment.getString(R.string.lbl_pkg_used)
              + FormatUtils.formatSizeDecimal(info.isDailyStat(), info.pkgUsed);
          str2 = fragment.getString(R.string.lbl_pkg_remaining)
              + FormatUtils.formatSizeDecimal(info.isDailyStat(), info.getPkgRemaining());
        } else {
          // A negative remaining amount is shown under the lbl_last_day_over label as its positive
          // value, so -200 is formatted as 200.
          str1 = fragment.getString(R.string.lbl_pkg_used)
              + FormatUtils.formatSizeDecimal(info.isDailyStat(), info.pkgUsed);
          str2 = fragment.getString(R.string.lbl_last_day_over)
              + FormatUtils.formatSizeDecimal(info.isDailyStat(), -info.getPkgRemaining());
        }
      }
    }
    fragment.getActivity().runOnUiThread(
        new TrafficUpdateRunnable(this, remainingPercent, str1, str2));
  }
}
