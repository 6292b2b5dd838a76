/*
 * Saves the edited number and name from the edit dialog when OK is pressed.
 */
package net.ixtano.himanager.calllog;

import android.content.DialogInterface;
import android.text.TextUtils;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class DialogConfirmListener implements DialogInterface.OnClickListener {

	private final int recordId;
	final EditDialogListener clickListener;

	DialogConfirmListener(EditDialogListener clickListener, int recordId) {
		this.clickListener = clickListener;
		this.recordId = recordId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reads from the dialog that EditDialogListener stored when it showed it.
		String newNumber = clickListener.dialog.getFirstInput();
		String newName = clickListener.dialog.getSecondInput();
		// An empty or null number leaves the entry unchanged and shows an error toast; otherwise
		// the row is updated and the cursor is requeried so the list redraws.
		if (!TextUtils.isEmpty(newNumber)) { // 电话号码不为空，更新记录
			// 更新指定id号的记录
			clickListener.adapter.recordDao.updateEntry(this.recordId,
					newNumber, newName);
			// 请求重新查询以更新列表
			clickListener.adapter.cursor.requery();
		} else { // 电话号码为空，无效
			ToastUtils.showShortToast(
					clickListener.adapter.context,
					clickListener.adapter.context
							.getString(R.string.reclaim_vip_error_ip_empty));
		}
	}
}
