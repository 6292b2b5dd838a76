/*
 * Receives report results on the thread whose Looper the adapter's handler was bound to.
 */
package net.ixtano.himanager.intercepter;

import android.os.Handler;
import android.os.Message;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

class RecordHandler extends Handler {
	
	final InterceptRecordAdapter owner;

	RecordHandler(InterceptRecordAdapter adapter) {
		super();
		owner = adapter;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Reply "1" sets the record's state to 2 (shown with the trust suffix) and toasts the
			// report message; any other reply sets 3 (reported suffix). obj must be non-null here.
			// The toast still shows when no record is selected.
			if (msg.obj.equals("1")) {
				if (owner.selectedItem != null) {
					owner.selectedItem.state = 2;
				}
				ToastUtils.showShortToast(owner.context,owner.context.getString(R.string.ctc_report_msg));
			} else {
				if (owner.selectedItem != null) {
					owner.selectedItem.state = 3;
				}
				ToastUtils.showShortToast(owner.context,owner.context.getString(R.string.ctc_reported));
			}
			// Redraws so getView picks up the new state suffix.
			owner.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
