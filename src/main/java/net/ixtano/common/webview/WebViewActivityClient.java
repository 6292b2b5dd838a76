/*
 * Keeps WebViewActivity's loading flag and navigation icons in step with page loads, and keeps
 * followed links inside the same WebView. Each load callback sets loading before calling
 * updateNavigation, so the icons read the new value.
 */
package net.ixtano.common.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.ixtano.common.util.LogUtil;

/**
 * 显示web的webViewClient
 * 
 */
class WebViewActivityClient extends WebViewClient {
	final WebViewActivity activity;

	WebViewActivityClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		activity.loading = false;
		activity.updateNavigation();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.loading = true;
		activity.updateNavigation();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// An error ends the load just as a finish does, clearing the stop icon and progress bar,
		// and the failing URL is logged.
		activity.loading = false;
		activity.updateNavigation();
		LogUtil.error(activity, "fail:" + failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Records the link as the current URL, keeping the old value if url is null, and loads it
		// here. Returning true tells the WebView the load is handled.
		if (url != null)
			activity.url = url;
		view.loadUrl(url);
		return true;
	}
}
