/*
 * Handles the prepaid button from selectApnDialog. Entries whose name contains CARD_TYPES[0] are
 * marked current, the table is cleared, and only those entries are written through applyApns.
 */
package net.ixtano.himanager.net;

import android.content.DialogInterface;

import java.util.List;

import net.ixtano.common.util.LogUtil;

/**
 * 按此前的选择修改使用中的APN<br>
 */
class PrepaidApnListener implements DialogInterface.OnClickListener {
    final ApnSettingManager manager;
    private final List apns;

    PrepaidApnListener(ApnSettingManager apnsettingmanager, List list) {
        manager = apnsettingmanager;
        apns = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.markMatchingApns(apns, ApnSettingManager.CARD_TYPES[0]);
        LogUtil.debug("TAG", "post:" + apns.toString());
        manager.applyApns(apns, true, true);
    }
}
