/*
 * Shares one app's apk file from the share list: a one-file list and a body built from the
 * email_body_text pattern go, with the tip and send_app strings, to IntentHelper.shareContent.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.softmng.AppEntry;

class ShareDialogClickListener implements View.OnClickListener {
	final FmAppShareList listOwner; 
	private final AppEntry appInfo;

	ShareDialogClickListener(FmAppShareList listOwner, AppEntry appInfo) {
		this.listOwner = listOwner;
		this.appInfo = appInfo;
	}

	@Override
	public void onClick(View v) {
		List files = new ArrayList();
		files.add(this.appInfo.apkFile);
		// The pattern's {0} receives the tip string and {1} the app label.
		String emailBody = MessageFormat.format(
				this.listOwner.getString(R.string.email_body_text), new Object[]{ 
						this.listOwner.getString(R.string.tip),
						this.appInfo.getLabel() });
		 
		IntentHelper.shareContent(this.listOwner.getActivity(), 
				this.listOwner.getString(R.string.tip), emailBody, 
				this.listOwner.getString(R.string.send_app),
				files);
	}
}
