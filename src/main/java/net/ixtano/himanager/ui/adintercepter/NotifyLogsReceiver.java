/*
 * Refreshes the owning FmNotificationLogs list by requerying its shared cursor when a broadcast
 * with action "action_notify_logs_change" arrives; it ignores other actions.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotifyLogsReceiver extends BroadcastReceiver {

	final FmNotificationLogs logs;
	
	NotifyLogsReceiver(FmNotificationLogs fnl) {
		logs = fnl;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("action_notify_logs_change") ) {
			logs.cursor.requery();
		}
	}
	
}
