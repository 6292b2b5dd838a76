// Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform). There is no sign-in service,
// so a follow request goes nowhere.
package cn.sharesdk.framework;

import android.content.Context;

public class Platform {
	private final Context context;
	private final String name;
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public Context getContext() {
		return context;
	}

	public String getName() {
		return name;
	}

	public PlatformActionListener getPlatformActionListener() {
		return listener;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void followFriend(String account) {
	}
}
