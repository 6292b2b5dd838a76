// Stand-in for the app market's client SDK (com.b.a.a.b, obfuscated): a(Activity) keeps the
// activity, a() opens the market app when it is installed.
package com.b.a.a;

import android.app.Activity;
import android.content.Intent;

public class b {
	static final String MARKET_PACKAGE = "com.hiapk.marketpho";
	private static Activity activity;

	public static void a(Activity a) {
		activity = a;
	}

	public static void a() {
		if (activity == null)
			return;
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(MARKET_PACKAGE);
		if (launch != null)
			activity.startActivity(launch);
	}
}
