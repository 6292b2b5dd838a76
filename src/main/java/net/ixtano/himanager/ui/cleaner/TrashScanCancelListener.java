/*
 * When the scan progress dialog is cancelled, stops the fragment's scan task, sets the title to
 * the stopped text and shows a cancellation toast. scanTask is used without a null check, so it
 * must exist whenever this dialog can be cancelled.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.DialogInterface;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;

/**
 * 扫描取消监听器
 * 
 * 
 */
class TrashScanCancelListener implements DialogInterface.OnCancelListener {
	final FmCleanerTrash	trash;

	TrashScanCancelListener(FmCleanerTrash _trash) {
		trash = _trash;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		trash.scanTask.cancellTask();
		trash.titleView.setText(trash.getString(R.string.trash_scan_stopped));
		ToastUtils.showShortToast(trash.getActivity(), trash.getString(R.string.toast_scan_cancelled));
	}
}
