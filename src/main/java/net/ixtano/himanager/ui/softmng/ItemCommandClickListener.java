/*
 * Click handler bound to one list entry that passes it to the owning FmAppList's onItemRemoved.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import net.ixtano.himanager.softmng.AppEntry;

class ItemCommandClickListener implements View.OnClickListener {
	final FmAppList listOwner;
	private final AppEntry appInfo;

	ItemCommandClickListener(FmAppList listOwner, AppEntry appInfo) {
		this.listOwner = listOwner;
		this.appInfo = appInfo;
	}

	@Override
	public void onClick(View v) {
		this.listOwner.onItemRemoved(this.appInfo);
	}
}
