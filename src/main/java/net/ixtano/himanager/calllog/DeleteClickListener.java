/*
 * Deletes one stored entry by its id when clicked.
 */
package net.ixtano.himanager.calllog;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	private final int recordId;
	final CallLogAdapter adapter;

	DeleteClickListener(CallLogAdapter adapter, int recordId) {
		this.adapter = adapter;
		this.recordId = recordId;
	}

	@Override
	public void onClick(View v) {
		adapter.recordDao.deleteById(recordId);
		// After the delete, it sends what=1342 to the adapter's handler.
		adapter.handler.obtainMessage(1342).sendToTarget();
	}

}
