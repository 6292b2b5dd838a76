/*
 * Posts a phone number to a remote report-query endpoint on a background thread and parses the
 * reply with ReportParser. The resulting list goes to the listener on the main thread.
 * doInBackground delegates to queryReports, and onPostExecute to deliverResult.
 */
package net.ixtano.himanager.calllog;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.List;

import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;

public class ReportQueryTask extends AsyncTask<Void, Void, List> {

    private Context context;

    private String phoneNumber;

    private ReportQueryListener listener;

    public ReportQueryTask(Context context, String phoneNumber, ReportQueryListener listener) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.listener = listener;
    }

    /**
     * The number is URL-encoded as UTF-8 into the form body "msisdn=...&submit=query". Returns
     * null after a URL or IO error, otherwise a list that may be empty.
     */
    protected List queryReports(Void... params) {
        List<ReportInfo> reports = null;
        try {
            String url = "http://cloud.callguard.example/app_v20/denounce/app_msisdn_denounce_query.php";
            StringBuilder queryString = new StringBuilder();
            queryString.append("msisdn=").append(URLEncoder.encode(phoneNumber, "UTF-8")).append("&submit=query");


            // The application context is passed, not the context given to the constructor.
            String response = HttpTools.post(context.getApplicationContext(), url, queryString.toString(), false);

            LogUtil.debug("QueryReportInfosByPhoneNO", "query reportInfos:" + response);

            reports = ReportParser.parseReports(response);
        } catch (MalformedURLException e) {
            LogUtil.debug("QueryReportInfosByPhoneNO", "MalformedURLException" + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.debug("QueryReportInfosByPhoneNO", "IOException" + e.toString());
            e.printStackTrace();
        }
        return reports;
    }

    /**
     * Runs on the UI thread after doInBackground finishes. The listener must be non-null and
     * receives the null list when the query failed.
     */
    protected void deliverResult(List reports) {
        super.onPostExecute(reports);
        listener.onReportsLoaded(reports);
    }

    @Override
    protected List doInBackground(Void... params) {
        return queryReports(params);
    }

    @Override
    protected void onPostExecute(List result) {
        deliverResult(result);
    }
}
