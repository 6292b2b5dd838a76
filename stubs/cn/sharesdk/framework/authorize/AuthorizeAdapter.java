// Stand-in for ShareSDK's authorize page adapter (cn.sharesdk.framework.authorize.AuthorizeAdapter).
// There is no sign-in page, so nothing creates one; subclasses compile against these members.
package cn.sharesdk.framework.authorize;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public class AuthorizeAdapter {
	private Activity activity;
	private String platformName;
	private RelativeLayout bodyView;
	private View webBody;

	public Activity getActivity() {
		return activity;
	}

	public String getPlatformName() {
		return platformName;
	}

	public RelativeLayout getBodyView() {
		return bodyView;
	}

	public View getWebBody() {
		return webBody;
	}

	public void onCreate() {
	}
}
