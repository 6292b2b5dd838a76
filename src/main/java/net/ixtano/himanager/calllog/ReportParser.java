/*
 * Turns a JSON array response into ReportInfo objects, one per element, each read from its
 * denounce_reason, times and msisdn fields.
 */
package net.ixtano.himanager.calllog;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import net.ixtano.common.util.LogUtil;

public class ReportParser {

    /**
     * Never returns null: null, empty, "[]" or unparseable input all give an empty list. A bad
     * element stops parsing but keeps the elements already added. For example, if the third object
     * lacks "times", the first two are returned.
     */
    public static List parseReports(String response) {
        List<ReportInfo> reportInfos = new ArrayList<ReportInfo>();
        if (!TextUtils.isEmpty(response)) {
            if ("[]".equals(response)) {
                return reportInfos;
            }

            try {
                JSONArray reportInfoArray = new JSONArray(response);

                for (int i = 0; i < reportInfoArray.length(); i++) {
                    JSONObject reportInfo = reportInfoArray.getJSONObject(i);

                    String reportReason = reportInfo.getString("denounce_reason");
                    int reportTimes = reportInfo.getInt("times");
                    String reportedPhone = reportInfo.getString("msisdn");

                    LogUtil.info("ReportInfoParser", "reason:" + reportReason + " TIMES:" + reportTimes + "  PHONE:" + reportedPhone);

                    reportInfos.add(new ReportInfo(reportedPhone, reportReason, reportTimes));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return reportInfos;
    }

}
