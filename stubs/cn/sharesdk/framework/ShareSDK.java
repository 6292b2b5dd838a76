// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): keeps one Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
		platforms.clear();
	}

	public static Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(context.getApplicationContext(), name);
			platforms.put(name, platform);
		}
		return platform;
	}
}
