/*
 * Trash clean logic inherited from LogicCleanTrashImpl. It shows progress in the fragment's
 * progress dialog and resets each checked category when the clean is done.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Context;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.LogicCleanTrashImpl;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

/**
 * 垃圾清除任务
 * 
 * 
 */
class TrashCleanTask extends LogicCleanTrashImpl {
	final TrashDeleteConfirmListener	owner;

	TrashCleanTask(TrashDeleteConfirmListener _owner, Context cxt, List items) {
		super(cxt, items);
		owner = _owner;
	}

	@Override
	public void cleanCompleted() {
		// Only checked rows that carry a TrashCategoryItem tag are reset. Dismissing the progress
		// dialog and showing the toast both depend on at least one reset.
		List<WidgetSettingItem> trashItems = owner.owner.trash.getTrashItems();
		boolean cleared = false;
		for (WidgetSettingItem item : trashItems) {
			if (item.getCheckBox().isChecked()) {
				TrashCategoryItem t = (TrashCategoryItem) item.getTag();
				if (t != null) {
					t.reset();
					cleared = true;
				}
			}
		}
		if (cleared) {
			owner.owner.trash.progressDialog.dismiss();
			if (owner.owner.trash.isAdded()) {
				ToastUtils.showShortToast(owner.owner.trash.getActivity(),
						owner.owner.trash.getString(R.string.toast_trash_cleaned));
			}
		}
	}

	@Override
	public void cleanStart() {
	}

	@Override
	public void cleanning(String message) {
		// Progress messages are shown only while the fragment is attached, because getString needs
		// an attached fragment.
		if (owner.owner.trash.isAdded()) {
			owner.owner.trash.progressDialog.showMessage(owner.owner.trash
					.getString(R.string.trash_deleting_format, message));
		}
	}

}
