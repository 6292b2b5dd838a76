/*
 * Click handler from selectApnDialog for the postpaid choice. Entries whose name contains
 * CARD_TYPES[1] are marked current and all others not, then the table is cleared and only those
 * entries are written.
 */
package net.ixtano.himanager.net;

import android.content.DialogInterface;

import java.util.List;

import net.ixtano.common.util.LogUtil;

class PostpaidApnListener implements DialogInterface.OnClickListener {
    final ApnSettingManager manager;
    private final List apns;

    PostpaidApnListener(ApnSettingManager apnsettingmanager, List list) {
        manager = apnsettingmanager;
        apns = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.markMatchingApns(apns, ApnSettingManager.CARD_TYPES[1]);
        LogUtil.debug("TAG", "post:" + apns.toString());
        manager.applyApns(apns, true, true);
    }
}
