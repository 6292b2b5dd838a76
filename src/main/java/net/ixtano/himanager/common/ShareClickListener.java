/*
 * On any dialog button, shares a screenshot through IntentHelper with a text that defaults to the
 * cfg_share_content resource. A value read by a_2.b under the key share_content replaces that text
 * when present.
 */
package net.ixtano.himanager.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.umeng.a.a_2;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;

class ShareClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ShareClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		String shareContent = activity.getString(R.string.cfg_share_content);
		String shareContentOnline = a_2.b(activity, "share_content");
		// A null, empty or whitespace-only value keeps the resource text.
		if (shareContentOnline != null && !shareContentOnline.trim().equals("")) {
			shareContent = shareContentOnline;
			LogUtil.debug(activity, "shareContentOnline:" + shareContentOnline);
		}
		IntentHelper.shareScreenshot(activity, shareContent, "http://m.appsite.example/", true);

	}
}
