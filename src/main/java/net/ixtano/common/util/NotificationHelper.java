/*
 * Posts and cancels status bar notifications through the system NotificationManager, either with
 * the legacy Notification constructor or with NotificationCompat.Builder. The id passed in
 * identifies the notification: showing again with the same id replaces it, and cancelNotification
 * removes it.
 */
package net.ixtano.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {
	Context context;
	NotificationManager notificationManager;
	public NotificationHelper(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void cancelNotification(int id) {
		notificationManager.cancel(id);
	}

	/**
	 * flag is ORed into Notification.flags. The intent is wrapped with request code 0 and
	 * FLAG_UPDATE_CURRENT, so each call overwrites the extras of any earlier pending intent for an
	 * equal intent.
	 */
	@Deprecated
	public void showLegacyNotification(Intent intent, int id, int iconId,
			CharSequence tickerText, CharSequence contentTitle, int flag) {
		Notification notification = new Notification(iconId, tickerText, System
				.currentTimeMillis());
		notification.flags |= flag;
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// tickerText serves as the title and contentTitle as the body text.
		notification.setLatestEventInfo(context, tickerText, contentTitle,
				contentIntent);
		notificationManager.notify(id, notification);
	}

	/**
	 * Shows a notification; {@code silent} makes it ongoing and
	 * {@code alwaysNew} makes it cancel itself when tapped.
	 */
	public void showNotification(PendingIntent contentIntent, int id,
			int iconId, CharSequence tickerText, CharSequence contentTitle,
			CharSequence contentText, boolean silent, boolean alwaysNew) {
		Notification notification;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// The same resource serves as both the large and the small icon.
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId));
		builder.setSmallIcon(iconId);
		builder.setContentIntent(contentIntent);
		builder.setContentText(contentText);
		builder.setContentTitle(contentTitle);
		builder.setOngoing(silent);
		builder.setAutoCancel(alwaysNew);
		builder.setTicker(tickerText);
		notification = builder.build();
		notificationManager.notify(id, notification);
	}
}
