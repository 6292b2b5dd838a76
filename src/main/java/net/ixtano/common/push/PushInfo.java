package net.ixtano.common.push;

import java.io.Serializable;

/**
 * One push from the push server (PushHelper.parsePushList): its notification, and the app and
 * news shown in the popup (PopWinActivity, PushDialog).
 */
public class PushInfo implements Serializable {
	public long pushId;
	/** ms until the alarm */
	public long delay;
	/** 0 alarm, 1 dialog */
	public int pushType;
	/** 1 sound, 2 vibrate, 3 both */
	public int soundMode;

	/** notification */
	public String title;
	public String text;

	/** the app shown in the popup */
	public String appName;
	public String description;
	public String actionText;
	/** "type.web" opens url in the browser; another value not starting with "type" downloads it */
	public String actionType;
	public String url;
	public String size;
	public String version;
	public String popAppPkgname;
	public String pushIconUrl;
	/** screenshot urls separated by ';' */
	public String imageUrls;

	/** recommended-app title and the "more apps" link */
	public String leftTitle;
	public String rightTitle;
	public String rightLink;

	/** live news title and link, and the "more news" link */
	public String realHot;
	public String liveNewsLink;
	public String moreHotText;
	public String moreHotLink;
}
