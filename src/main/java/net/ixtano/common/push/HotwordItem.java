/*
 * Plain data holder for one hot-keyword entry; of its values, only the text is read back, through
 * a getter that normalizes it.
 */
package net.ixtano.common.push;

import android.text.TextUtils;

public class HotwordItem {
	public String title;
	
	private String text = null; // hot keyword item's text
	private String extra = null; // hot keyword's extra info
	public String link = null;
	public String imageUrl;

	public void setText(String text) {
		this.text = text;
	}
	
    public String getText() {
 	   // Null or empty text yields "" and anything else is trimmed, so callers never get null.
 	   return TextUtils.isEmpty(text) ? "" : text.trim();
    }

	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
}
