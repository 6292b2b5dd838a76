package net.ixtano.himanager.adblock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import net.ixtano.common.util.HttpTools;
import net.ixtano.common.util.LogUtil;
import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.receiver.AlarmReceiver;

/**
 * The automatic ad-rule update: an alarm every "key_pref_auto_check_adbank_every_day" days (3 by
 * default) sends action_update_ad_bank to AlarmReceiver, which posts the update here. The update
 * downloads the hosts rules and the ad-platform rules when the server has newer ones.
 */
public class AdBankUpdateScheduler {

    private static AlarmManager alarmManager;
    private static PendingIntent updateIntent;

    public static void scheduleAdBankUpdate(Context context) {
        int days = new PreferenceHelper(context).getInt("key_pref_auto_check_adbank_every_day", 3);
        long interval = Math.max(1, days) * AlarmManager.INTERVAL_DAY;
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("action_update_ad_bank");
        updateIntent = PendingIntent.getBroadcast(context, 2315, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + interval, interval, updateIntent);
    }

    public static void cancelAdBankUpdate(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("action_update_ad_bank");
        updateIntent = PendingIntent.getBroadcast(context, 2315, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(updateIntent);
    }

    public static void postAdBankUpdate(final Context context) {
        if (!HttpTools.isNetworkAvailable(context)) {
            LogUtil.info(context, "ad bank update skipped: no network");
            ToastUtils.showShortToast(context, context.getString(R.string.toast_network_unavailable));
            return;
        }
        Handler handler = ((HiManagerApplication) context.getApplicationContext())
                .getBackgroundHandler().getSecondaryHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                HostsManager hostsManager = new HostsManager(context, null);
                if (hostsManager.compareVersions() == 1) {
                    hostsManager.downloadHosts(context);
                }
                AdPlatformManager platformManager = new AdPlatformManager(context);
                if (platformManager.getUpdateStatus() == 1) {
                    platformManager.downloadPlatformFile(context);
                }
            }
        });
    }
}
