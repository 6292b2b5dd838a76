/*
 * Handles the 2G button of the dialog for code 46001. Entries whose name contains 2G are marked
 * current and all others not, and only those are written after the table is cleared.
 */
package net.ixtano.himanager.net;

import android.content.DialogInterface;

import java.util.List;

import net.ixtano.common.util.LogUtil;

/**
 * 按此前的选择修改使用中的APN<br>
 */
class PreferredApn2GListener implements DialogInterface.OnClickListener {
    final ApnSettingManager manager;
    private final List apns;//联通apn

    PreferredApn2GListener(ApnSettingManager apnsettingmanager, List list) {
        manager = apnsettingmanager;
        apns = list;
    }

    //点击2G
    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.markMatchingApns(apns, "2G");
        LogUtil.debug("TAG", "post:" + apns.toString());
        manager.applyApns(apns, true, true);

    }
}
