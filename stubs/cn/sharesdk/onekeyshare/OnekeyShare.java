// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare): hands the title,
// text and url, and the image (as a file URI) when one is set, on to Android's own share chooser
// (Intent.ACTION_SEND), then reports the share as done to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	private String title;
	private String text;
	private String url;
	private String imagePath;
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
		imagePath = path;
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
		if (imagePath != null) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
		// 9: ShareSDK's share action
		if (callback != null)
			callback.onComplete(ShareSDK.getPlatform(context, "Android"), 9, new HashMap<String, Object>());
	}
}
