/*
 * Represents one trash category row: it collects the scanned files of its type, keeps their summed
 * size and writes a count-and-size summary into its setting item. The constructor makes it the
 * item's click listener, and a click shows every collected file path in a message dialog. reset
 * clears the files and refreshes the text, while addFile only accumulates, so refreshDetail must
 * follow added files before they show.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanTrashFileInfo;
import net.ixtano.himanager.cleaner.BeanTrashScanInfo.TrashType;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.ui.common.WidgetSettingItem;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * 垃圾扫描条目
 * 
 * 
 */
class TrashCategoryItem implements View.OnClickListener {
	/**
	 * Not set here; it stays null until assigned, and TrashItemCheckListener skips a null type.
	 */
	TrashType					trashType;
	Context						context;
	long						totalSize;
	WidgetSettingItem			item;
	/**
	 * Raw list holding BeanTrashFileInfo entries; totalSize is the sum of their size fields.
	 */
	List						files;
	final FmCleanerTrash		owner;

	TrashCategoryItem(FmCleanerTrash fm, Context cxt, WidgetSettingItem _item) {
		owner = fm;
		context = cxt;
		item = _item;
		files = new ArrayList();
		item.setOnClickListener(this);
	}

	void reset() {
		totalSize = 0;
		files.clear();
		refreshDetail();
	}

	void addFile(BeanTrashFileInfo file) {
		// Example: adding files of size 100 and 250 leaves totalSize 350 with two entries, but the
		// row text changes only on refreshDetail.
		totalSize += file.size;
		files.add(file);
		if (trashType == TrashType.SDCACHE)
			LogUtil.debug(this, "SDCACHE:" + file.filePath);
	}

	void refreshDetail() {
		item.setDetail(buildDetailText());
	}

	String buildDetailText() {
		String detail;

		if (!files.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			sb.append(context.getString(R.string.trash_category_format,
					files.size(), FormatUtils.formatSize(totalSize)));
			/**
			 * 系统临时文件不可访问时附加无法清理提示
			 */
			if (!owner.dataManager.isRootAvailable()
					&& trashType == TrashType.SYSTEMP) {
				sb.append(owner
						.getString(R.string.trash_needs_root));
			}
			detail = sb.toString();
		} else {
			detail = context.getString(R.string.trash_none_found);
		}
		return detail;
	}

	public String buildDialogTrashText() {
		StringBuilder stringBuilder = new StringBuilder();
		LogUtil.debug(this, "getDialogTrashInfo:" + files.size());
		for (BeanTrashFileInfo o : (List<BeanTrashFileInfo>) files) {
			stringBuilder.append(o.filePath);
			stringBuilder.append("\n");
		}
		return stringBuilder.toString();
	}

	@Override
	public void onClick(View v) {
		// An empty category opens no dialog.
		if (!files.isEmpty()) {
			DialogHelper dh = new DialogHelper(owner.getActivity());
			dh.showMessage(item.getTitle(), buildDialogTrashText());

		}
	}
}
