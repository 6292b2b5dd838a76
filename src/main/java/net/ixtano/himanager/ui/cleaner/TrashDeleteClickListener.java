/*
 * Handles the trash delete button, but only after a finished scan that found items. It copies each
 * category checkbox state onto the ready flag of the scanned files of that type. It then opens a
 * confirmation dialog if any category is checked, or shows a select-first toast if none are.
 */
package net.ixtano.himanager.ui.cleaner;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanTrashFileInfo;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * 垃圾见单击删除事件
 */
class TrashDeleteClickListener implements View.OnClickListener {
	private final String	title;
	final FmCleanerTrash	trash;

	TrashDeleteClickListener(FmCleanerTrash fm, String title) {
		trash = fm;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		// A missing, pending or running scan returns silently, with no toast.
		if (trash.scanTask == null
				|| trash.scanTask.getStatus() != AsyncTask.Status.FINISHED) {
			return;
		}
		if (trash.items == null || trash.items.size() == 0) {
			ToastUtils.showShortToast(trash.getActivity(), trash.getString(R.string.trash_none_found));
			return;
		}

		boolean checked = false;

		List<WidgetSettingItem> items = trash.getTrashItems();
		for (WidgetSettingItem item : items) {

			// Records whether any row is checked; once true, the short-circuit keeps it true.
			checked = checked || item.getCheckBox().isChecked();
			// For each row, every scanned file whose type equals the row's trashType takes the
			// row's checkbox state as ready. Files whose type matches no row keep their earlier
			// ready value. Example: three rows and 50 files make 150 comparisons.
			for (BeanTrashFileInfo info : (List<BeanTrashFileInfo>) trash.items) {
				TrashCategoryItem ti = (TrashCategoryItem) item.getTag();
				if (ti != null) {
					if (info.type == ti.trashType) {
						info.ready = item.getCheckBox().isChecked();
					}
				}
			}
		}

		if (checked) {
			DialogHelper dh = new DialogHelper(trash.getActivity());
			dh.showConfirm(title, trash.getString(R.string.trash_delete_confirm),
					new TrashDeleteConfirmListener(this),
					trash.getString(android.R.string.ok), true);
		} else {
			ToastUtils.showShortToast(trash.getActivity(), trash.getString(R.string.toast_select_items_first));
		}
	}

}
