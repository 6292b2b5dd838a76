package net.ixtano.himanager.ui.net;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

/**
 * Turns the traffic monitor on and shows a toast before starting a refresh of the flow screen.
 */
class NetFlowClickListener implements View.OnClickListener {

    final NetFlow flow;

    NetFlowClickListener(NetFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onClick(View view) {
        flow.apnHelper.setFlowServiceEnabled(true);
        ToastUtils.showShortToast(flow, R.string.net_toast_refreshing);
        flow.refresh();
    }

}
