/*
 * Prunes the notification table off the UI thread: it reads every row newest first, compares each
 * notify_time with one current time taken at the start, and deletes qualifying rows by _id one at
 * a time. Any exception is printed and swallowed, and the cursor is closed in every case.
 */
package net.ixtano.himanager.adblock;

import android.database.Cursor;
import android.os.AsyncTask;

class OldNotificationCleaner extends AsyncTask<Void, Void, Void> {

  final NotificationRecorder database;

  OldNotificationCleaner(NotificationRecorder database) {
    this.database = database;
  }

  @Override
  protected Void doInBackground(Void... params) {
    Cursor cursor = null;
    try {
      // The current time is read once, so every row is judged against the same instant; for
      // example, a row stamped eight days earlier exceeds the threshold and is deleted.
      final long now = System.currentTimeMillis();
      cursor = database.provider.query("tb_notification", null, null, "notify_time DESC");

      if (cursor != null && cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
          final int notifyId = cursor
              .getInt(cursor.getColumnIndexOrThrow("_id"));
          final long notifyTime = cursor.getLong(cursor
              .getColumnIndexOrThrow("notify_time"));

          // delete notifications older than seven days
          if (now - notifyTime > 604800000L) {
            database.deleteById(notifyId);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }
}
