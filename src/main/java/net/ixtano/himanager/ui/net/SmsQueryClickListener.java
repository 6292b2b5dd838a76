/*
 * Starts a traffic query for the operator, brand and region picked on the editor's wheels, and
 * reports its progress through SmsQueryCallback.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

import net.ixtano.himanager.net.LogicSmsQueryTraffic;
import net.ixtano.himanager.net.LogicSmsQueryTraffic.QueryCmd;
import net.ixtano.himanager.net.OperatorInfo;

class SmsQueryClickListener implements View.OnClickListener {
    final NetPkgInfoEdit edit;

    private final LogicSmsQueryTraffic traffic;

    private final OperatorInfo query;

    SmsQueryClickListener(NetPkgInfoEdit edit, LogicSmsQueryTraffic traffic, OperatorInfo query) {
        this.edit = edit;
        this.traffic = traffic;
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        // The period wheel position indexes both operatorCodes and operatorIds, so those arrays
        // must be parallel and cover every wheel item; the brand wheel position indexes
        // query.brandValues.
        QueryCmd q = new QueryCmd(edit.operatorCodes[edit.periodWheel.getCurrentItem()],
                query.brandValues[edit.brandWheel.getCurrentItem()],
                edit.operatorIds[edit.periodWheel.getCurrentItem()], query.operatorName);
        traffic.query(q, new SmsQueryCallback(this));
    }
}
