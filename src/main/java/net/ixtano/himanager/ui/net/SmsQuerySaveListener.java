/*
 * Confirm handler for the query settings: once the editor validates its input and quotaEdit holds
 * only digits, it sends a query command built from the two text fields and the wheel positions,
 * then stores those same positions and texts in trafficSettings.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;
import android.text.TextUtils;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.net.LogicSmsQueryTraffic;
import net.ixtano.himanager.net.LogicSmsQueryTraffic.QueryCmd;
import net.ixtano.himanager.net.OperatorInfo;

class SmsQuerySaveListener implements DialogInterface.OnClickListener {
    final NetPkgInfoEdit edit;

    private final OperatorInfo query;

    /**
     * Holds the smsResp string passed to the constructor; it becomes the last argument of the
     * query command.
     */
    private final String title;

    private final LogicSmsQueryTraffic traffic;

    SmsQuerySaveListener(NetPkgInfoEdit edit, OperatorInfo operator, String smsResp,
            LogicSmsQueryTraffic logicSmsQueryTraffic2) {
        this.edit = edit;
        this.query = operator;
        this.title = smsResp;
        this.traffic = logicSmsQueryTraffic2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both texts are read once up front, so the command and the saved settings use the same
        // values.
        String pkgUsed = edit.quotaEdit.getText().toString();
        String pkgTotal = edit.thresholdEdit.getText().toString();
        if (edit.validateInput()) {
            // If this check fails, a toast is shown and nothing is sent or saved.
            if (!TextUtils.isDigitsOnly(edit.quotaEdit.getText())) {
                ToastUtils.showShortToast(edit.getApplicationContext(), R.string.net_toast_query_wrong_day);
            } else {
                // The wheel positions index operatorCodes, operatorIds and brandValues in the same
                // way as in SmsQueryClickListener.
                QueryCmd q = new QueryCmd(pkgUsed, pkgTotal, edit.operatorCodes[edit.periodWheel.getCurrentItem()],
                        query.brandValues[edit.brandWheel.getCurrentItem()],
                        edit.operatorIds[edit.periodWheel.getCurrentItem()], query.operatorName, title);
                traffic.query(q, 0);
                // Settings are stored only on this path and only after the query has been sent.
                edit.trafficSettings.setFlowAdjustProvince(edit.periodWheel.getCurrentItem());
                edit.trafficSettings.setFlowAdjustBrand(edit.brandWheel.getCurrentItem());
                edit.trafficSettings.setFlowAdjustNumber(pkgUsed);
                edit.trafficSettings.setFlowAdjustContent(pkgTotal);
            }
        }
    }
}
