/*
 * Saves each category checkbox change through settingHelper under the category's enum name.
 * TrashScanListener reads that value back as the initial checked state after the next scan, and a
 * category without a type is not saved.
 */
package net.ixtano.himanager.ui.cleaner;

import android.widget.CompoundButton;

/**
 * 选中条目切换监听器
 * 
 * 
 */
class TrashItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final TrashCategoryItem	trashItem;
	final TrashScanListener			owner;

	TrashItemCheckListener(TrashScanListener _owner, TrashCategoryItem item) {
		owner = _owner;
		trashItem = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (trashItem.trashType != null) {
			owner.trash.settingHelper.setCleanItems(trashItem.trashType.name(),
					isChecked);
		}
	}

}
