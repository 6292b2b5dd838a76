// Stand-in for the Umeng update SDK (com.umeng.b.b, obfuscated); no server: a check always reports
// "no update" (status 1) to the listener, on the main thread.
package com.umeng.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b {
	private static e listener;

	/** sets the listener */
	public static void a(e l) {
		listener = l;
	}

	/** checks for an update */
	public static void a(Context context) {
		final e l = listener;
		if (l == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.a(1, new f());
			}
		});
	}

	/** shows the update dialog of a response: there never is one */
	public static void a(Context context, f response) {
	}

	/** update only on Wi-Fi */
	public static void a(boolean onlyWifi) {
	}

	/** auto popup */
	public static void b(boolean autoPopup) {
	}
}
