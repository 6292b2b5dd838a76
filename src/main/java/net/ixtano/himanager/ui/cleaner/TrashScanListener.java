/*
 * Turns a finished trash scan into the category view. It stores the scanned items in the fragment
 * and hands each file to the category row of its type. It then refreshes each row's text, sums the
 * sizes for the title, restores saved checkbox states and closes the progress dialog. Path changes
 * during the scan update the dialog message, while found-file and start events are ignored.
 */
package net.ixtano.himanager.ui.cleaner;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanTrashFileInfo;
import net.ixtano.himanager.cleaner.ITrashEventListener;
import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.ui.common.WidgetSettingItem;

/**
 * 垃圾扫描事件监听器
 * 
 * 
 */
class TrashScanListener implements ITrashEventListener {

	final FmCleanerTrash	trash;

	TrashScanListener(FmCleanerTrash _trash) {
		trash = _trash;
	}

	@Override
	public void fileFound(BeanTrashFileInfo info) {
	}

	@Override
	public void scanCompleted(List items) {

		// Items are stored before the attach check, so the fragment keeps the result even when the
		// view update below is skipped.
		trash.items = items;
		if (!trash.isAdded()) {
			return;
		}

		// Looping over a copy means changes made to the original list during the loop do not cause
		// a ConcurrentModificationException here.
		List<BeanTrashFileInfo> shitList = new ArrayList<BeanTrashFileInfo>(
				items);
		for (BeanTrashFileInfo info : shitList) {
			LogUtil.debug(this, "组织数据展示:" + "info" + "type:" + info.type + "path:"
					+ info.filePath + "" + "info.endwith" + info.fileName);
			// Files whose type has no row are skipped. Rows add onto whatever they already hold,
			// since nothing is reset here.
			WidgetSettingItem item = trash.getItemOf(info.type);
			if (item != null) {
				((TrashCategoryItem) item.getTag()).addFile(info);
			}
		}

		String totalFound;
		long total = 0;
		List<WidgetSettingItem> items2 = trash.getTrashItems();
		boolean found = false;
		for (WidgetSettingItem item : items2) {
			TrashCategoryItem citem = (TrashCategoryItem) item.getTag();
			if (citem != null) {
				total += citem.totalSize;
				LogUtil.debug(this, "控制显示情况" + citem.trashType + "total：" + citem.totalSize);
				citem.refreshDetail();
				// The listener is attached before setChecked, so a restored state that differs
				// from the current one is also written back through TrashItemCheckListener. With
				// the default of true, a category never saved starts checked.
				item.getCheckBox().setOnCheckedChangeListener(
						new TrashItemCheckListener(this, citem));

				if (citem.trashType != null) {
					item.getCheckBox().setChecked(
							trash.settingHelper
									.getCleanItemChecked(
											citem.trashType
													.name(),
											true));
				}
			}

			// found becomes true if any row ends up checked, including rows without a category
			// tag.
			found = found || item.getCheckBox().isChecked();

		}

		totalFound = trash.getString(R.string.trash_found_format,
				FormatUtils.formatSize(total));
		// The title text is posted to the view's message queue rather than set directly.
		trash.titleView.post(new TrashSummaryUpdater(this, totalFound));
		// scanPending surrounds the select-all update so TrashSelectAllListener ignores this
		// change in code. Example: with one row restored as checked and one as unchecked, found is
		// true, and without the flag select-all would then check both rows.
		trash.scanPending = true;
		trash.selectButton.getCheckBox().setChecked(found);
		trash.scanPending = false;
		trash.progressDialog.dismiss();
	}

	@Override
	public void scanPathChanged(String path) {
		if (!trash.isAdded()) {
			return;
		}
		trash.progressDialog.showMessageDelayed(trash
				.getString(R.string.trash_scanning_format, path));
	}

	@Override
	public void scanStart() {

	}

}
