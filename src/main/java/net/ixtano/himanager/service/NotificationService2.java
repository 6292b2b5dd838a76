package net.ixtano.himanager.service;

/**
 * The notification logger for API 16 and newer, where the service's settings come from its
 * accessibility-service XML in the manifest (res/xml/notification_service.xml).
 */
public class NotificationService2 extends NotificationService {

	@Override
	protected void onServiceConnected() {
		// The settings come from the declared XML.
	}
}
