// Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform). There is no sign-in service:
// a follow request reports an error to the listener.
package cn.sharesdk.framework;

import android.content.Context;

public class Platform {
	/** action: follow a friend */
	public static final int ACTION_FOLLOWING_USER = 6;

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
		if (listener != null)
			listener.onError(this, ACTION_FOLLOWING_USER, new UnsupportedOperationException("no sign-in service"));
	}
}
