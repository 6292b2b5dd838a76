/*
 * Starts a FileDownloader with an ApkInstaller for each URL the WebView offers as a download,
 * naming the file after the URL's last path segment.
 */
package net.ixtano.common.webview;

import android.webkit.DownloadListener;

import net.ixtano.common.StringIds;
import net.ixtano.common.file.ApkInstaller;
import net.ixtano.common.file.FileDownloader;

/**
 * 下载监听类
 * 
 */
class WebViewDownloadListener implements DownloadListener {
	final WebViewActivity activity;

	WebViewDownloadListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Fallback name, kept only when url is null.
		String fileName = activity.getString(StringIds.str_downloading);

		if (url != null) {
			String[] s = url.split("/");
			fileName = s[s.length - 1];
		}

		if (activity.downloadIds.get(url) ==  null)
		{
			// The first request for a URL gets an id from the low 32 bits of the current time;
			// later requests for the same URL reuse that id.
			int id = (int) System.currentTimeMillis();
			activity.downloadIds.put(url, Integer.valueOf(id));
		}
		
		new FileDownloader(activity.context, url, ((Integer)activity.downloadIds.get(url)).intValue(), fileName, activity.context.getString(StringIds.str_connecting), new ApkInstaller(),
				0L, 0L).startDownload();
	}
}
