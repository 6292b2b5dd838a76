/*
 * Wraps the system NotificationManager to post and cancel notifications by ID. Current
 * notifications use NotificationCompat, and the legacy path uses the old Notification constructor.
 * The manager is fetched once in the constructor and shared by all methods.
 */
package net.ixtano.himanager.common;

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
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void cancelNotification(int notificationID) {
		notificationManager.cancel(notificationID);
	}

	public void showNotification(PendingIntent pendingIntent,
			int notificationID, int iconId, CharSequence title,
			CharSequence message, CharSequence appName,
			boolean isOnGoingNotifaction, boolean isAutoCancelNotification) {
		// Arguments don't map to fields in name order: title becomes the ticker, message the
		// content title and appName the content text. One resource serves as the small icon and,
		// decoded, as the large icon.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setLargeIcon(BitmapFactory.decodeResource(
				context.getResources(), iconId));
		builder.setSmallIcon(iconId);
		builder.setContentIntent(pendingIntent);
		builder.setContentText(appName);
		builder.setContentTitle(message);
		builder.setOngoing(isOnGoingNotifaction);
		builder.setAutoCancel(isAutoCancelNotification);
		builder.setTicker(title);
		Notification notification = builder.build();
		notificationManager.notify(notificationID, notification);
	}

	@Deprecated
	public void showLegacyNotification(Intent intent, int notificationID,
			int iconId, CharSequence title, CharSequence message, int flag) {
		final Notification notification = new Notification(iconId, title,
				System.currentTimeMillis());
		// The caller's flag is OR-ed into the defaults, for example Notification.FLAG_AUTO_CANCEL.
		notification.flags |= flag;

		// Request code 0 with FLAG_UPDATE_CURRENT means a matching pending intent from an earlier
		// call is kept and its extras replaced.
		final PendingIntent contentIntent = PendingIntent.getActivity(context,
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, title, message, contentIntent);

		notificationManager.notify(notificationID, notification);
	}

}
