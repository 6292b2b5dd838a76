package net.ixtano.himanager.ui.cleaner;

import android.content.DialogInterface;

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
		// Assumes scanTask exists whenever the scan dialog can be cancelled.
		trash.scanTask.cancellTask();
		trash.titleView.setText(trash.getString(2131165958));
		ToastUtils.showShortToast(trash.getActivity(), trash.getString(2131165954));
	}
}
