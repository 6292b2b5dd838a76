// Stand-in for the Umeng analytics / online-config agent (com.umeng.a, obfuscated); no server.
// Analytics calls do nothing; an online parameter is never set, so it reads as null.
package com.umeng.a;

import android.content.Context;

public class a_2 {
	/** page paused */
	public static void a(Context context) {
	}

	/** error report */
	public static void a(Context context, String error) {
	}

	/** page resumed */
	public static void b(Context context) {
	}

	/** online config parameter: none is set */
	public static String b(Context context, String key) {
		return null;
	}

	/** session start */
	public static void c(Context context) {
	}

	/** online config update */
	public static void d(Context context) {
	}

	/** process kill: flush */
	public static void e(Context context) {
	}
}
