package net.ixtano.himanager.adblock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.NotificationHelper;

class HostsDownloadHandler extends Handler {
    final HostsManager hostsManager;

    HostsDownloadHandler(HostsManager hostsmanager) {
        super();
        hostsManager = hostsmanager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what)
        {
        default:
            super.handleMessage(message);
            return;

        case 1:
            LogUtil.debug("LogicAdHosts", "hosts download finish");
            String s = ((Bundle)message.obj).getString("key_local_file_downloaded");
            NotificationHelper notificationhelper1 = new NotificationHelper(hostsManager.context);
            notificationhelper1.showLegacyNotification(new Intent(), 3242, R.drawable.pg_rocketeer_ad_notification, hostsManager.context.getString(R.string.adhosts_copy_start), "", 16);
            if(hostsManager.moveToHiHosts(new File(s)))
            {
                LogUtil.debug("LogicAdHosts", "copy to etc  success!");
                notificationhelper1.showLegacyNotification(new Intent(), 3242, R.drawable.pg_rocketeer_ad_notification, hostsManager.context.getString(R.string.adhosts_copy_successed), "", 16);
                if(hostsManager.applyAdBlock())
                {
                    hostsManager.saveHoldState();
                    if(hostsManager.handler != null)
                        hostsManager.handler.sendEmptyMessage(1);
                    notificationhelper1.cancelNotification(3242);
                }
            } else
            {
                NotificationHelper notificationhelper2 = notificationhelper1;
                Intent intent = new Intent();
                int i = 3242;
                int j = R.drawable.pg_rocketeer_ad_notification;
                Context context = hostsManager.context;
                int k = R.string.adhosts_copy_failed;
                String as[] = new String[2];
                as[0] = context.getString(k);
                if(!hostsManager.rootShell.isRootAvailable())
                    as[1] = (new StringBuilder(String.valueOf(hostsManager.context.getString(R.string.hosts_not_write)))).append(hostsManager.context.getString(R.string.toast_root_hint)).toString();
                else
                    as[1] = "";
                notificationhelper2.showLegacyNotification(intent, i, j, as[0], as[1], 16);
            }
            if(hostsManager.handler != null)
            {
                hostsManager.handler.sendEmptyMessage(2);
                return;
            }
            break;
        }
        return;
    }
}
