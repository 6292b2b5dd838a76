// Stand-in for the Umeng feedback SDK (com.umeng.fb.b_2, obfuscated). It has no server and no
// feedback page: opening it and syncing replies do nothing; contact and remark are kept.
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class b_2 {
	static com.umeng.fb.c.b listener;
	static Map contact;
	static Map remark;

	/** opens the feedback page */
	public static void a(Activity activity) {
	}

	/** syncs developer replies */
	public static void a(Context context, a_2 type) {
	}

	public static void a(com.umeng.fb.c.b l) {
		listener = l;
	}

	public static void a(Map c) {
		contact = c;
	}

	public static void b(Map r) {
		remark = r;
	}
}
