/*
 * Click handler that opens the settings for the entry's package name through IntentHelper, using
 * the owning share list's activity.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import net.ixtano.himanager.common.IntentHelper;
import net.ixtano.himanager.softmng.AppEntry;

class ShareOpenClickListener implements View.OnClickListener {
	final FmAppShareList listOwner;
	private final AppEntry appInfo;

	ShareOpenClickListener(FmAppShareList listOwner, AppEntry appInfo) {
		this.listOwner = listOwner;
		this.appInfo = appInfo;
	}

	@Override
	public void onClick(View v) {  
		IntentHelper.launchAppSettings(this.listOwner.getActivity(),
				this.appInfo.packageName);
	}
}
