/*
 * Click handler bound to one list entry that forwards it to the owning FmAppList's onItemClicked.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import net.ixtano.himanager.softmng.AppEntry;

class ItemActionClickListener implements View.OnClickListener {
	final FmAppList listOwner;
	private final AppEntry appInfo;

	ItemActionClickListener(FmAppList listOwner, AppEntry appInfo) {
		this.listOwner = listOwner;
		this.appInfo = appInfo;
	}

	@Override
	public void onClick(View v) {
		this.listOwner.onItemClicked(this.appInfo);
	}
}
