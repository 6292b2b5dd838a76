package net.ixtano.himanager.adblock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.NotificationHelper;
import net.ixtano.himanager.ui.adintercepter.FmAdBlockerMain;

class AdBlockNotifyHandler extends Handler {
    final AdPlatformManager adManager;

    AdBlockNotifyHandler(AdPlatformManager adplatformmanager) {
        super();
        adManager = adplatformmanager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what)
        {
        default:
            break;

        case 1123:
            String s = (String)message.obj;
            NotificationHelper notificationhelper = new NotificationHelper(adManager.context);
            Intent intent = new Intent(adManager.context, FmAdBlockerMain.class);
            intent.putExtra("FocusItem", 1);
            notificationhelper.showLegacyNotification(intent, 1342, R.drawable.pg_rocketeer_ad_notification, adManager.context.getString(R.string.ad_rules_update_finish), s, 16);
            break;
        }
        super.handleMessage(message);
    }
}
