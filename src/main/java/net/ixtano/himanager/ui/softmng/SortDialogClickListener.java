/*
 * Dialog button handler that flips the stored mode switcher preference, reloads all adapter items
 * under the new mode and updates the owner's switcher; which button was pressed is ignored.
 */
package net.ixtano.himanager.ui.softmng;

import android.content.DialogInterface;

import net.ixtano.himanager.softmng.SoftManagerPrefs;

class SortDialogClickListener implements DialogInterface.OnClickListener {
	final FmAppList listOwner;

	SortDialogClickListener(FmAppList listOwner) {
		this.listOwner = listOwner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SoftManagerPrefs prefs = new SoftManagerPrefs(this.listOwner
				.getActivity());
		// The preference is written before it is read back, so the adapter and switcher both see
		// the new value.
		prefs.setModeSwitcher(!prefs.isModeSwitcher());
		listOwner.adapter.applyData(listOwner.adapter.allItems(),
				prefs.isModeSwitcher());
		this.listOwner.updateModeSwitcher(prefs);
	}
}
