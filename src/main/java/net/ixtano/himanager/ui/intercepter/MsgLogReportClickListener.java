/*
 * Opens ActCallMsgReport for messages by passing isMsg as true, started from the fragment's
 * hosting activity.
 */
package net.ixtano.himanager.ui.intercepter;

import android.content.Intent;
import android.view.View;

class MsgLogReportClickListener implements View.OnClickListener {

    final FmMsgLogs fragment;

    MsgLogReportClickListener(FmMsgLogs fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),
                ActCallMsgReport.class);
        intent.putExtra("isMsg", true);
        fragment.getActivity().startActivity(intent);
    }
}
