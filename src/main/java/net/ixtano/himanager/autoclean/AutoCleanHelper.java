/*
 * Polls RAM use in the background while the high-RAM cleaning preference is on. The constructor
 * fills static fields that RamMonitorTask reads, and start posts that task on the secondary
 * background handler, where the task re-posts itself.
 */
package net.ixtano.himanager.autoclean;

import android.content.Context;
import android.os.Handler;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.common.HiManagerApplication;

/**
 * 进程清理
 */
public class AutoCleanHelper {

	static Context appContext;
	static PreferenceHelper prefs;
	static TaskAutoCleaner cleaner;
	private HiManagerApplication app;
	static Handler handler;

	public AutoCleanHelper(Context context) {
		appContext = context;
		prefs = new PreferenceHelper(context);
		cleaner = TaskAutoCleaner.getInstance(context);

		app = (HiManagerApplication) context.getApplicationContext();
		handler = app.getBackgroundHandler().getSecondaryHandler();

	}

	final static Runnable monitorTask = new RamMonitorTask();

	public void start() {
		// Clearing any queued run first stops a repeated start from leaving two loops on the
		// handler.
		stop();
		if (prefs.getBoolean("key_pref_clean_ram_high_state", false)) {
			// A handler whose looper thread has died is replaced before posting.
			if (handler == null || handler.getLooper() == null || handler.getLooper().getThread() == null  || !handler.getLooper().getThread().isAlive())
				handler = app.getBackgroundHandler().getSecondaryHandler();
			handler.post(monitorTask);
		}
	}

	public void stop() {
		if (handler != null)
			handler.removeCallbacks(monitorTask);
	}
}
