/*
 * Opens ActCallMsgReport for the call side of the report screen by passing isMsg as false; the
 * message-log counterpart passes true.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.Intent;
import android.view.View;

class CallLogReportClickListener implements View.OnClickListener {
    final FmCallLogs fragment;

    CallLogReportClickListener(FmCallLogs fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ActCallMsgReport.class);
        intent.putExtra("isMsg", false);
        fragment.getActivity().startActivity(intent);
    }
}
