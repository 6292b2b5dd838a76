/*
 * Deletes one word entry by id from the adapter's word store, confirms with a toast and posts
 * message code 12 to the adapter's handler, the same code SaveRemarkClickListener posts after an
 * update.
 */
package net.ixtano.himanager.intercepter;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class DeleteRecordClickListener implements View.OnClickListener {

	private final int id;
	final WordCursorAdapter adapter;

	DeleteRecordClickListener(WordCursorAdapter adapter, int id) {
		this.adapter = adapter;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		this.adapter.wordStore.deleteWord(id);
		ToastUtils.showShortToast(adapter.context, R.string.toast_deleted);
		adapter.handler.obtainMessage(12).sendToTarget();
	}
}
