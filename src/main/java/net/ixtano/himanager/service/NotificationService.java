package net.ixtano.himanager.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import net.ixtano.himanager.adblock.NotificationRecorder;

/**
 * Accessibility service that logs the notifications other apps post to the notification bar, so
 * that notification-bar ads can be listed per app (API 15 and older; see NotificationService2).
 */
public class NotificationService extends AccessibilityService {

	private NotificationRecorder recorder;

	@Override
	public void onCreate() {
		super.onCreate();
		recorder = new NotificationRecorder(getApplicationContext());
	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
		info.notificationTimeout = 100;
		setServiceInfo(info);
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
				|| getPackageName().equals(String.valueOf(event.getPackageName()))) {
			return;
		}
		recorder.recordNotification(event);
		sendBroadcast(new Intent("action_notify_logs_change").setPackage(getPackageName()));
	}

	@Override
	public void onInterrupt() {
	}
}
