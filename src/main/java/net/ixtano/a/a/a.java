package net.ixtano.a.a;

import android.app.Activity;

/**
 * Session of the front screen: a(Activity) when a screen comes to the front, a() when it goes.
 */
public class a {
	private static Activity current;

	public static void a(Activity activity) {
		current = activity;
	}

	public static void a() {
		current = null;
	}
}
