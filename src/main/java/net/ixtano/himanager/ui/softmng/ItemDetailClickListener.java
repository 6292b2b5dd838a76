/*
 * Click handler bound to one list entry that passes it to the owning FmAppList's onItemLongClicked
 * on an ordinary click.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import net.ixtano.himanager.softmng.AppEntry;

class ItemDetailClickListener implements View.OnClickListener {
	final FmAppList listOwner;
	private final AppEntry appInfo;

	ItemDetailClickListener(FmAppList listOwner, AppEntry appInfo) {
		this.listOwner = listOwner;
		this.appInfo = appInfo;
	}

	@Override
	public void onClick(View v) {
		this.listOwner.onItemLongClicked(this.appInfo);
	}
}
