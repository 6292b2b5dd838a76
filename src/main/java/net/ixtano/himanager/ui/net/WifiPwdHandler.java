/*
 * Extends the scan handler to update WifiPwdMngNew's views. Once the activity is finishing, every
 * message is dropped. Otherwise the base scan handling runs first, and then the message code picks
 * a view update. Code 1 shows the scan hint only while the adapter is empty, code 2 applies a
 * finished scan's results, and code 3 refreshes the adapter.
 */
package net.ixtano.himanager.ui.net;

import android.net.wifi.WifiManager;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.net.wifi.ScanHandler;

class WifiPwdHandler extends ScanHandler {

    final WifiPwdMngNew activity;

    WifiPwdHandler(WifiPwdMngNew activity, WeakReference na, WifiManager wm) {
        super(na, wm);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int hasResults = 1;
        if (!this.activity.isFinishing()) {
            super.handleMessage(msg);
            boolean hideEmptyContainer;
            switch (msg.what) {
                case 1:
                    if (this.activity.wifiListAdapter.getCount() <= 0) {
                        this.activity.scanHintView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                case 2:
                    // An arg1 above zero hides the empty container, and so does Wi-Fi being off.
                    if (msg.arg1 > 0) {
                        hideEmptyContainer = true;
                    } else {
                        hideEmptyContainer = false;
                    }
                    List list = (List) msg.obj;
                    this.activity.scanHintView.setVisibility(View.GONE);
                    // A null or empty obj hides the list, and the empty text follows backup mode.
                    // For example, arg1 0 with Wi-Fi on and an empty list shows only the empty
                    // container.
                    if (list == null || list.isEmpty()) {
                        hasResults = 0;
                    }
                    TextView textView = this.activity.emptyView;
                    WifiPwdMngNew wifiPwdMngNew = this.activity;
                    int emptyTextId = this.activity.isBackupMode ? R.string.wifi_backup_empty : R.string.wifi_restore_empty;
                    textView.setText(wifiPwdMngNew.getString(emptyTextId));
                    this.activity.findViewById(R.id.wifi_pwd_empty_container).setVisibility((hideEmptyContainer || !this.activity.wifiManager.isWifiEnabled()) ? View.GONE : View.VISIBLE);
                    this.activity.getListView().setVisibility(hasResults != 0 ? View.VISIBLE : View.GONE);
                    return;
                case 3:
                    this.activity.wifiListAdapter.refresh();
                    return;
                default:
                    return;
            }
        }
    }

}
