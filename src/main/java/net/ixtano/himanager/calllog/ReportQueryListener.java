/*
 * Callback for ReportQueryTask's result; the list is null when the request failed.
 */
package net.ixtano.himanager.calllog;

import java.util.List;

public interface ReportQueryListener {

    public void onReportsLoaded(List reportInfos);
}
