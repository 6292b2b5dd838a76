package net.ixtano.himanager.ui.softmng;

import android.view.View;

import net.ixtano.himanager.softmng.AppEntry;

/**
 * Delete action of a trash-list item: asks the owner to confirm and delete this entry's apk.
 */
class TrashDeleteClickListener implements View.OnClickListener {
	final FmAppList listOwner;
	private final AppEntry appInfo;

	TrashDeleteClickListener(FmAppList listOwner, AppEntry appInfo) {
		this.listOwner = listOwner;
		this.appInfo = appInfo;
	}

	@Override
	public void onClick(View v) {
		this.listOwner.onItemRemoved(this.appInfo);
	}
}
