/*
 * Shows a detail dialog for one flow package, with eight figures formatted into a message, an Edit
 * button that opens the package editor and a Cancel button that only closes the dialog.
 */
package net.ixtano.himanager.ui.net;

import android.view.View;

import java.text.MessageFormat;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.net.FlowPackageInfo;

class TrafficDetailClickListener implements View.OnClickListener {
    private final FlowPackageInfo item;

    /**
     * Appended to the dialog title, after the fixed title text.
     */
    private final String title;

    final NetFlow flow;

    TrafficDetailClickListener(NetFlow flow, FlowPackageInfo item, String title) {
        this.flow = flow;
        this.item = item;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // stat type 1 counts traffic, otherwise time
        boolean traffic = item.statType == 1;
        String template = flow.getString(R.string.net_dlg_msg_traffic_detail);
        // Arguments fill template placeholders 0 to 7 in order: total, used, remaining, next
        // account date, average daily total, average daily used, time left until the next account
        // date and suggested average; the amounts use formatSize or formatTimeShort depending on
        // the traffic flag, and the time left always uses formatTimeLong.
        String msg = MessageFormat.format(template, (traffic ? FormatUtils.formatSize(item.pkgTotal) : FormatUtils
                .formatTimeShort(item.pkgTotal)), (traffic ? FormatUtils.formatSize(item.pkgUsed) : FormatUtils
                        .formatTimeShort(item.pkgUsed)), (traffic ? FormatUtils.formatSize(item.getPkgRemaining())
                                : FormatUtils.formatTimeShort(item.getPkgRemaining())), item.getNextAccountDateValue(),
                (traffic ? FormatUtils.formatSize(item.getTotalAverageDaily()) : FormatUtils.formatTimeShort(item
                        .getTotalAverageDaily())), (traffic ? FormatUtils.formatSize(item.getUsedAverageDaily())
                                : FormatUtils.formatTimeShort(item.getUsedAverageDaily())),
                FormatUtils.formatTimeLong(item.getNextAccountLeftMillis()),
                (traffic ? FormatUtils.formatSize(item.getSuggestAverage()) : FormatUtils.formatTimeShort(item
                        .getSuggestAverage())));
        // The null listener on Cancel means that button only dismisses the dialog, while Edit goes
        // through TrafficDeleteConfirmListener.
        flow.dialog.showDialogWithListeners(flow.getString(R.string.net_dlg_title_traffic_detail) + title, msg,
                flow.getString(R.string.btn_edit), new TrafficDeleteConfirmListener(this, item),
                flow.getString(R.string.btn_cancel), null);
    }

}
