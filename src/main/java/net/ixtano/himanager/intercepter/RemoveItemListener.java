package net.ixtano.himanager.intercepter;

import android.view.View;

/**
 * Deletes the record stored at this position, then posts message 12 to the adapter handler.
 */
class RemoveItemListener implements android.view.View.OnClickListener {
	
	final InterceptCursorAdapter outer;

	private final int position;

	RemoveItemListener(InterceptCursorAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	public void onClick(View v) {
		outer.dao.deleteBlacklistRecord(position);
		outer.handler.obtainMessage(12).sendToTarget();
	}
}
