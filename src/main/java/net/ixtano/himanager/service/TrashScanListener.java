/*
 * Trash scan callbacks for AutoCleanTrashService. scanStart counts the task and posts the
 * searching status, while the other callbacks only log or do nothing. The found items reach the
 * service through the list that LogicTrashScan.scan returns.
 */
package net.ixtano.himanager.service;

import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanTrashFileInfo;
import net.ixtano.himanager.cleaner.ITrashEventListener;

/**
 * 扫描垃圾文件时的回调
 */
class TrashScanListener implements ITrashEventListener {
	final AutoCleanTrashService service;

	TrashScanListener(AutoCleanTrashService service) {
		this.service = service;
	}

	@Override
	public void fileFound(BeanTrashFileInfo info) {
		LogUtil.debug(this, "fileFound:" + info.toString());
	}

	@Override
	public void scanCompleted(List<BeanTrashFileInfo> result) {
		LogUtil.debug(this, "scanCompleted result:" + result.size());
	}

	@Override
	public void scanStart() {
		// Counted here so that the trash clean's completion balances it in onTaskFinished.
		service.pendingTasks++;
		service.notifyStatus(R.string.ll_start_find_clean_trash_status);
	}

	@Override
	public void scanPathChanged(String path) {
	}
}
