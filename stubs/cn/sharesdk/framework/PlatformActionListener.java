// Stand-in for ShareSDK's platform action listener (cn.sharesdk.framework.PlatformActionListener).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onCancel(Platform platform, int action);

	void onComplete(Platform platform, int action, HashMap res);

	void onError(Platform platform, int action, Throwable t);
}
