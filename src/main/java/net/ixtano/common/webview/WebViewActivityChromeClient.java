/*
 * Forwards page load progress and titles from the WebView to the owning WebViewActivity's window.
 */
package net.ixtano.common.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 显示web的webChromeClient
 * 
 */
class WebViewActivityChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	WebViewActivityChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// WebView reports 0–100 while Activity.setProgress takes 0–10000, so 45 becomes 4500.
		activity.setProgress(newProgress * 100);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.setTitle(title);
	}
}
