/*
 * Receives report query results and uses only the first entry. It shows that entry's count and
 * category as notice text on the owner's config dialog, but only if the dialog is still showing.
 */
package net.ixtano.himanager.ui.intercepter;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.calllog.ReportInfo;
import net.ixtano.himanager.calllog.ReportQueryListener;

class QueryResultCallback implements ReportQueryListener {
	final DialogActivityStrangerConfig owner;

	QueryResultCallback(DialogActivityStrangerConfig dialog) {
		this.owner = dialog;
	}

	@Override
	public void onReportsLoaded(List reports) {

		// Null or empty results leave the notice unchanged.
		if (reports == null || reports.isEmpty()) {
			return;
		}

		ReportInfo info = (ReportInfo) reports.get(0);
		if (info != null) {
			// Example: count 5 and category C produce "5", then the suffix string, then 'C' in
			// single quotes.
			String notice = info.count
					+ owner.getString(R.string.report_marked_count_suffix)
					+ "'" + info.category + "'";
			if (owner.configDialog != null && owner.configDialog.isShowing()) {
				owner.configDialog.setNoticeText(notice);
			}
		}

	}
}
