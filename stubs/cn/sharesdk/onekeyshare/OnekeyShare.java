// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare): hands the title,
// text and url on to Android's own share chooser (Intent.ACTION_SEND).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
	private String title;
	private String text;
	private String url;
	private PlatformActionListener callback;

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitleUrl(String url) {
	}

	public void setImagePath(String path) {
	}

	public void setImageUrl(String url) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFilePath(String path) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String url) {
	}

	public void setSilent(boolean silent) {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (title != null)
			send.putExtra(Intent.EXTRA_SUBJECT, title);
		String body = text == null ? "" : text;
		if (url != null && !body.contains(url))
			body = body.isEmpty() ? url : body + " " + url;
		send.putExtra(Intent.EXTRA_TEXT, body);
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
