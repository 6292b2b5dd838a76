package net.ixtano.himanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.ixtano.himanager.autoclean.TaskAutoCleaner;

/**
 * Screen off arms the screen-off task clean (when the user enabled it); screen on cancels it.
 */
public class ScreenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		TaskAutoCleaner cleaner = TaskAutoCleaner.getInstance(context);
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			cleaner.scheduleScreenOffClean();
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			cleaner.cancelScreenOffClean();
		}
	}
}
