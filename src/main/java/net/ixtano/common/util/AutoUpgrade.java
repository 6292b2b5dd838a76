package net.ixtano.common.util;

import android.app.Activity;

/**
 * Lets the update SDK check for a new version at start and offer it itself.
 */
public class AutoUpgrade {
	private final Activity activity;

	public AutoUpgrade(Activity activity) {
		this.activity = activity;
	}

	public void checkUpgrade() {
		com.umeng.b.b.b(true);
		com.umeng.b.b.a(activity);
	}
}
