/*
 * Acts on the choice from a mark group's menu: index 0 deletes every number in that group but
 * keeps the group, and index 1 deletes the numbers and then the group itself. Both requery the
 * adapter's cursor before toasting, and any other index does nothing.
 */
package net.ixtano.himanager.intercepter;

import android.content.DialogInterface;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class GroupMenuListener implements DialogInterface.OnClickListener {

	private final int id;
	final InterceptTreeAdapter adapter;

	GroupMenuListener(InterceptTreeAdapter adapter, int id) {
		this.adapter = adapter;
		this.id = id;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		switch (which) {
		case 0:
			adapter.dao.deleteMarkedNumbersByClass(id);
			adapter.cursor.requery();
			ToastUtils.showShortToast(adapter.context,
					R.string.toast_group_cleared);
			break;
		case 1:
			adapter.dao.deleteMarkedNumbersByClass(id);
			adapter.dao.deleteMarkClass(id);
			adapter.cursor.requery();
			ToastUtils.showShortToast(adapter.context,
					R.string.toast_deleted);
			break;
		}
	}
}
