package net.ixtano.common.util;

import android.app.Activity;

/**
 * Lets the update SDK check for a new version at start and offer it itself. It asks on the main
 * thread, after Main's own check (UpdateHelper) has set and reset the SDK's settings there: its
 * answer goes to the SDK's dialog alone, not to the app's listener again, and auto popup is off
 * again for the checks from the menu.
 */
public class AutoUpgrade {
	private final Activity activity;

	public AutoUpgrade(Activity activity) {
		this.activity = activity;
	}

	public void checkUpgrade() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				com.umeng.b.b.a((com.umeng.b.e) null);
				com.umeng.b.b.b(true);
				com.umeng.b.b.a(activity);
				com.umeng.b.b.b(false);
			}
		});
	}
}
