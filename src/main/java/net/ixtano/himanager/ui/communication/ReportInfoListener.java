/*
 * Callback for the report query started by showForNumber that turns the first report into the
 * window's second line, or hides that line when the list is null or empty.
 */
package net.ixtano.himanager.ui.communication;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.calllog.ReportInfo;
import net.ixtano.himanager.calllog.ReportQueryListener;

class ReportInfoListener implements ReportQueryListener {
    final CallerLocView view;
    ReportInfoListener(CallerLocView paramCallerLocView) {
        view = paramCallerLocView;
    }

    @Override
    public void onReportsLoaded(List results) {
        if (results != null && !results.isEmpty()) {
            ReportInfo report = (ReportInfo) results.get(0);
            // Text is the count, the marked-count suffix and the category in single quotes: count
            // 5 with category X gives 5, then the suffix, then 'X'.
            StringBuilder b = new StringBuilder(String.valueOf(report.count));
            b.append(view.getContext().getString(R.string.report_marked_count_suffix))
                    .append("'").append(report.category).append("'");
            view.setReportInfo(b.toString());
        } else {
            view.setReportInfo("");
        }
    }
}
