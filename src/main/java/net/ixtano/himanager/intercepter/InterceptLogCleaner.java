/*
 * Deletes intercepted call and message log rows older than the retention period chosen in
 * preferences, and keeps a repeating alarm broadcast for that cleanup. The stored preference
 * string is compared with the first three entries of the retention choices array. Entry 0 keeps a
 * week, entry 1 keeps 31 days and entry 2 keeps everything. scheduleCleanup registers or cancels a
 * broadcast to AlarmReceiver with the action action_clean_intercept_logs.
 */
package net.ixtano.himanager.intercepter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.provider.ContentDatabase;
import net.ixtano.himanager.receiver.AlarmReceiver;

public class InterceptLogCleaner {

    private Context context;

    /**
     * Both alarm fields are filled lazily by scheduleCleanup and stay null on a new instance.
     */
    private AlarmManager alarmManager;
    private PendingIntent cleanupIntent;

    private PreferenceHelper prefs;

    public InterceptLogCleaner(Context context) {
        this.context = context;
        prefs = new PreferenceHelper(context);
    }

    public void cleanExpiredLogs() {
        // 获取最近日志保存时间
        long currentTime = System.currentTimeMillis();
        long timeSave = 0L;
        String timeSaveString = null;
        // The default '1' only counts if it equals an array entry. A value matching none leaves
        // timeSave at 0, so nothing is deleted.
        timeSaveString = prefs.getString("key_pref_intercept_setting_save_logs_time", "1");
        String[] timeSaveArray = context.getResources().getStringArray(
                R.array.pref_intercept_setting_save_logs_time_choices);

        // 一周内
        if(timeSaveArray[0].equals(timeSaveString)) {
            // 7 days is 604,800,000 ms.
            timeSave = 7 * 24 * 60 * 60 * 1000L;
        }
        // 一月内
        else if(timeSaveArray[1].equals(timeSaveString)) {
            // 31 days is 2,678,400,000 ms. The int product 2,678,400 is multiplied by the long
            // 1000L, so the result does not overflow int.
            timeSave = 31 * 24 * 60 * 60 * 1000L;
        }
        // 永久
        else if(timeSaveArray[2].equals(timeSaveString)) {
            return;
        }

        if(timeSave > 0) {
            try {
                ContentDatabase database = ContentDatabase.getInstance(context);

                // 清理过期的通话记录
                Cursor cursor = null;
                try {
                    // A row is expired when its date is below now minus the retention period. Each
                    // such row is deleted by id through a new CallLogStore.
                    cursor = database.query("tb_calllog",
                            "date<" + (currentTime - timeSave), null, null);
                    if(cursor != null && cursor.getCount() > 0) {
                        while(cursor.moveToNext()) {
                            int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                            new CallLogStore(context).deleteCallLog(id);
                        }
                        cursor.close();
                    }
                } catch(Exception e3) {
                    e3.printStackTrace();
                } finally {
                    if(cursor != null) {
                        cursor.close();
                    }
                }

                // 清理过期的短信记录
                Cursor msgCursor = null;
                try {
                    // Same cutoff and per-id deletion for message rows, through MessageLogStore.
                    msgCursor = database.query("tb_msglog",
                            "date<" + (currentTime - timeSave), null, null);
                    if(msgCursor != null && msgCursor.getCount() > 0) {
                        while(msgCursor.moveToNext()) {
                            int id = msgCursor.getInt(msgCursor.getColumnIndexOrThrow("_id"));
                            new MessageLogStore(context).deleteMessageLog(id);
                        }
                    }
                } catch(Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if(msgCursor != null) {
                        msgCursor.close();
                    }
                }
            } catch(Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    public void scheduleCleanup() {
        String timeSaveString = null;
        timeSaveString = prefs.getString("key_pref_intercept_setting_save_logs_time", "1");
        String[] timeSaveArray = context.getResources().getStringArray(
                R.array.pref_intercept_setting_save_logs_time_choices);
        // Keep-forever cancels the alarm, but only if this same instance set the alarm fields
        // earlier.
        if(timeSaveArray[2].equals(timeSaveString)) {
            // 永久不清理的话，就取消闹钟任务
            if(alarmManager != null && cleanupIntent != null) {
                alarmManager.cancel(cleanupIntent);
            }
        } else {
            if(cleanupIntent == null) {
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.setAction("action_clean_intercept_logs");
                // Request code 2314 with FLAG_UPDATE_CURRENT yields the same PendingIntent
                // identity on each call, so rescheduling replaces the alarm instead of adding one.
                cleanupIntent = PendingIntent.getBroadcast(context, 2314, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            if(alarmManager == null) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }
            long currentTime = SystemClock.elapsedRealtime();
            // The first trigger is immediate on the elapsed-realtime clock and then repeats every
            // half day, waking the device.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, currentTime,
                    AlarmManager.INTERVAL_HALF_DAY, cleanupIntent);
        }
    }
}
