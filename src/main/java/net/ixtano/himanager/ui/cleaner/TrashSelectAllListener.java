/*
 * Applies the select-all checkbox state to every category checkbox. It does nothing while the
 * fragment's scanPending flag is set, which TrashScanListener raises as it syncs the select-all
 * box after a scan.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CompoundButton;

import java.util.List;

import net.ixtano.himanager.ui.common.WidgetSettingItem;

/**
 * 选择全部监听
 * 
 * 
 */
class TrashSelectAllListener implements CompoundButton.OnCheckedChangeListener {
	final FmCleanerTrash	trash;

	TrashSelectAllListener(FmCleanerTrash _trash) {
		trash = _trash;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!trash.scanPending) {
			List<WidgetSettingItem> items = trash.getTrashItems();
			for (WidgetSettingItem item : items) {
				item.getCheckBox().setChecked(isChecked);
			}
		}
	}
}
