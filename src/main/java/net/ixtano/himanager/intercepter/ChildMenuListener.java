/*
 * Acts on the choice from a marked number's menu: index 0 deletes that record, and index 1 builds
 * a fresh record with intercept type 3 and toasts the message the blacklist manager returns for
 * it. The tree adapter's cursor is requeried after any choice so the list reflects the change.
 */
package net.ixtano.himanager.intercepter;

import android.content.DialogInterface;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class ChildMenuListener implements DialogInterface.OnClickListener {

	private final NumberRecord record;
	final InterceptTreeAdapter adapter;

	ChildMenuListener(InterceptTreeAdapter adapter, NumberRecord record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		switch (which) {
		case 0:
			adapter.dao.deleteMarkedNumber(record.recordId);
			ToastUtils.showShortToast(adapter.context,
					R.string.toast_deleted);
			break;
		case 1:
			InterceptListManager manager = new InterceptListManager(
					adapter.context);
			NumberRecord r = new NumberRecord();
			r.phoneNumber = record.phoneNumber;
			r.name = record.name;
			// Type 3 is the value InterceptCursorAdapter.getTypeLabel maps to its calls-and-SMS
			// label.
			r.typeIntercept = 3;

			String msg = manager.getBlacklistMessage(r);
			ToastUtils.showShortToast(adapter.context, msg);
		}

		adapter.cursor.requery();
	}
}
