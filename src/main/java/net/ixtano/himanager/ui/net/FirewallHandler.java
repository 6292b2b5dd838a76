/*
 * Does NetFirewall UI work on the thread whose looper the handler was created on, chosen by
 * message code. Code 0 pushes appList into the adapter and redraws the visible rows, code 1 asks
 * whether to enable root mode, and code 2 attaches the footer and adapter and applies any
 * requested sort. Other codes are ignored. The handler reads the activity's fields directly, so
 * adapter and headerView must be set before code 2 is sent.
 */
package net.ixtano.himanager.ui.net;

import android.os.Handler;
import android.os.Message;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.net.DataSyncChecker;
import net.ixtano.himanager.ui.dialog.DialogHelper;

class FirewallHandler extends Handler {

    final NetFirewall firewall;

    FirewallHandler(NetFirewall firewall) {
        this.firewall = firewall;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LogUtil.debug(this, "notifying data set change....");
                // A code 0 message that arrives before the adapter exists is dropped without
                // effect.
                if (this.firewall.adapter != null) {
                    this.firewall.adapter.setItems(this.firewall.appList);
                    this.firewall.adapter.refreshVisibleItems(this.firewall);
                    return;
                }
                return;
            case 1:
                new DialogHelper(this.firewall).showDialogWithListeners(this.firewall.app.getString(R.string.firewall_root_mode_title), this.firewall.app.getString(R.string.firewall_root_mode_message) + "\n" + DataSyncChecker.detailText, this.firewall.app.getString(R.string.firewall_enable_button), new RootModeConfirmListener(this), this.firewall.app.getString(17039360), new RootModeCancelListener(this));
                return;
            case 2:
                this.firewall.getListView().addFooterView(this.firewall.headerView);
                this.firewall.setListAdapter(this.firewall.adapter);
                // An Intent extra can force a sort order. When the extra is absent the default of
                // -1 keeps the current sortType and skips the re-sort.
                int sortFlag = this.firewall.getIntent().getIntExtra("flag_firewall_sort_by", -1);
                if (sortFlag != -1) {
                    this.firewall.sortType = sortFlag;
                    this.firewall.sortAppList();
                }
                this.firewall.adapter.notifyDataSetChanged();
                LogUtil.debug("tag", "finish setting adapter...");
                return;
            default:
                return;
        }
    }

}
