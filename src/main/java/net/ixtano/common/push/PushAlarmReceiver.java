/*
 * Turns an ACTION_PUSH_ALARM broadcast into a status-bar notification built from the serialized
 * PushInfo in its extras. Tapping the notification opens PopWinActivity in a new task with that
 * same PushInfo. The push id is used both as the notification id and as the PendingIntent request
 * code, so a later alarm with the same id replaces the earlier notification and its intent extras.
 */
package net.ixtano.common.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.ixtano.common.DrawableResources;
import net.ixtano.common.util.LogUtil;

public class PushAlarmReceiver extends BroadcastReceiver {
    /**
     * Bit flags matched against pushInfo.soundMode: 1 is sound, 2 is vibrate, 3 (1 | 2) is both;
     * being constants, they can serve as case labels below.
     */
    private final int soundType = 1;
    private final int vibrateType = 1 << 1;
    private final int soundAndVibrateType = soundType | vibrateType;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug(this, "receive a PushAlarm, action:" + intent.getAction());

        if (intent.getAction().equals("ACTION_PUSH_ALARM")) {
            Bundle bundle = intent.getExtras();
            PushInfo pushInfo = (PushInfo) bundle.getSerializable("pushInfo");
            long pushId = pushInfo.pushId;

            LogUtil.debug(this, "receive a PushAlarm, push_id:" + pushId);
                
            Notification no = new Notification();

            no.when = System.currentTimeMillis();
            try {
                // Uses the application's own icon, falling back to a bundled drawable if the
                // package lookup throws.
                no.icon = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon;
            } catch (Exception e) {
                no.icon = DrawableResources.ic_recommend_default;
            }
            no.flags = Notification.FLAG_AUTO_CANCEL;
            no.tickerText = pushInfo.title;

            NotificationManager notify = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(context, PopWinActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.putExtra("pushInfo", pushInfo);
                
            // soundMode selects which notification defaults to apply
            switch (pushInfo.soundMode) {
            // For soundMode 3 both defaults are set. Any value other than 1, 2 or 3 leaves
            // defaults at zero, so no default sound or vibration is added.
            case soundType:
                no.defaults |= Notification.DEFAULT_SOUND;
                break;
            case vibrateType:
                no.defaults |= Notification.DEFAULT_VIBRATE;
                break;
            case soundAndVibrateType:
                no.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
                break;
            }
                
            // The cast keeps only the low 32 bits of pushId; FLAG_UPDATE_CURRENT swaps in the new
            // PushInfo extra when a PendingIntent with that request code already exists.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    (int) pushId, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            no.extras.putCharSequence(Notification.EXTRA_TITLE, pushInfo.title);
            no.extras.putCharSequence(Notification.EXTRA_TEXT, pushInfo.text);
            no.contentIntent = contentIntent;
            try {
                notify.notify((int) pushId, no);
            } catch (Exception e) {
                LogUtil.error(this, " notify.notify:"+e.toString(),e);
            }
        }
    }
}
