/*
 * Dialog button handler for WifiPwdMngNew. It starts a new WifiConnectTask with the activity's
 * isBackupMode flag, the stored network list and the activity's status helper. isBackupMode is
 * read when the button is clicked, not when the listener is built, and each click builds a fresh
 * task.
 */
package net.ixtano.himanager.ui.net;

import android.content.DialogInterface;

import java.util.List;

import net.ixtano.himanager.net.wifi.WifiConnectTask;

class WifiPwdExportListener implements DialogInterface.OnClickListener {

    private final List wifiList;

    final WifiPwdMngNew activity;

    WifiPwdExportListener(WifiPwdMngNew activity, List list) {
        this.activity = activity;
        this.wifiList = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new WifiConnectTask(this.activity, this.activity.isBackupMode, this.wifiList, this.activity.statusHelper).execute(new Void[0]);
    }

}
