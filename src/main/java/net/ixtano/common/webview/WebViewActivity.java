/*
 * Shows a web page in an in-app browser with back, forward, home, refresh/stop and exit buttons.
 * initViews reads the start URL from the intent, wires the buttons and installs three helpers. A
 * WebViewClient sets the loading flag and calls updateNavigation when a page starts, finishes or
 * fails. A WebChromeClient forwards progress and title, and a download listener uses downloadIds
 * and context. The helpers read and write this activity's package-visible fields directly, so all
 * of them share its state.
 */
package net.ixtano.common.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.HashMap;

import net.ixtano.common.AnimResources;
import net.ixtano.common.DrawableResources;
import net.ixtano.common.LayoutIds;
import net.ixtano.common.ViewIds;
import net.ixtano.common.util.CommonUtils;

/**
 * web显示界面
 * 
 */
public class WebViewActivity extends Activity implements View.OnClickListener {
	private WebView webView;
	private ProgressBar progressBar;

	private ImageView homeButton;
	private ImageView refreshButton;
	private ImageView nextButton;
	private ImageView previewButton;
	private ImageView exitButton;

	Context context;
	String url;
	/**
	 * Fixed copy of the start URL for the home button, since url itself is overwritten each time
	 * the client follows a link.
	 */
	private String initialUrl;

	/**
	 * Maps a download URL to the int id the download listener passes to FileDownloader, so a
	 * repeated download of the same URL reuses one id.
	 */
	HashMap downloadIds = new HashMap();
	/**
	 * True from a page start until its finish or error, or until the user presses stop; it drives
	 * the progress bar and the refresh/stop icon.
	 */
	boolean loading;

	private void initViews() {
		context = this;
		// The starting intent must carry a "url" string extra; without extras this line throws
		// before any view is set up.
		url = getIntent().getExtras().getString("url");
		initialUrl = new String(url);

		setContentView(LayoutIds.common_webview_main);
		progressBar = (ProgressBar) findViewById(android.R.id.progress);
		previewButton = (ImageView) findViewById(ViewIds.img_preview);
		previewButton.setOnClickListener(this);
		nextButton = (ImageView) findViewById(ViewIds.img_next);
		nextButton.setOnClickListener(this);
		refreshButton = (ImageView) findViewById(ViewIds.img_refresh);
		refreshButton.setOnClickListener(this);
		homeButton = (ImageView) findViewById(ViewIds.img_home);
		homeButton.setOnClickListener(this);
		exitButton = (ImageView) findViewById(ViewIds.img_exit);
		exitButton.setOnClickListener(this);

		webView = (WebView) findViewById(ViewIds.webView);
		WebSettings webSettings = webView.getSettings();
		try {
			webSettings.setJavaScriptEnabled(true); // 设置是否允许使用js
		} catch (Exception e) {
			webSettings.setJavaScriptEnabled(false);
		}
		webView.loadUrl(url);

		WebViewClient webViewClient = new WebViewActivityClient(this);
		webView.setWebViewClient(webViewClient);
		WebChromeClient webChromeClient = new WebViewActivityChromeClient(this);
		webView.setWebChromeClient(webChromeClient);

		webView.setDownloadListener(new WebViewDownloadListener(this));
	}

	/**
	 * Recomputes every navigation state from the WebView and loading. For example, while a first
	 * page loads with no history, both arrows show their off icons, the bar is visible and refresh
	 * shows the close icon.
	 */
	void updateNavigation() {
		nextButton.setImageResource(webView.canGoForward() ? DrawableResources.ic_webview_forward_default : DrawableResources.ic_webview_forward_off);
		previewButton.setImageResource(webView.canGoBack() ? DrawableResources.ic_webview_backward_default : DrawableResources.ic_webview_backward_off);

		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		refreshButton.setImageResource(loading ? DrawableResources.ic_webview_close : DrawableResources.ic_webview_refresh_default);
	}

	@Override
	public void onClick(View v) {
		// A view has one id, so at most one of these separate ifs runs. Exit clears the cache and
		// finishes, then sets the slide-down animation, which must come after finish.
		if (v.getId() == ViewIds.img_exit) {
			webView.clearCache(true);
			finish();
			CommonUtils.overrideTransition(this, 0, AnimResources.common_webview_slide_down_out);
		}
		if (v.getId() == ViewIds.img_next) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
			// Runs even when there is no forward history, so the icons always resync after a
			// press.
			updateNavigation();
		}
		if (v.getId() == ViewIds.img_home) {
			webView.loadUrl(initialUrl);
		}
		if (v.getId() == ViewIds.img_preview) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
			updateNavigation();
		}
		if (v.getId() == ViewIds.img_refresh) {
			// While a page loads, this button acts as stop, and loading is cleared and the icons
			// updated right here. Otherwise reload starts a new load, and the client's
			// onPageStarted sets loading again.
			if (loading) {
				webView.stopLoading();
				loading = false;
				updateNavigation();
			} else {
				webView.reload();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
