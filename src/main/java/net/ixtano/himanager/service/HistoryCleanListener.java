/*
 * Turns history clean events into service updates. cleanStart posts the history-cleaning status,
 * and cleanCompleted calls onTaskFinished on the service reached through the HistoryScanListener
 * that created this listener. clean and cleanning do nothing.
 */
package net.ixtano.himanager.service;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.ICleanEventListener;

/**
 * 清理历史记录完成后调用
 */
class HistoryCleanListener implements ICleanEventListener {
	final HistoryScanListener historyListener;

	HistoryCleanListener(HistoryScanListener listener) {
		this.historyListener = listener;
	}

	@Override
	public void clean() {

	}

	@Override
	public void cleanCompleted() {
		LogUtil.debug(this, "CleanService History cleanCompleted" + historyListener.service.historyCount);
		historyListener.service.onTaskFinished();
	}

	@Override
	public void cleanStart() {
		historyListener.service.notifyStatus(R.string.ll_start_clean_history_status);
	}

	@Override
	public void cleanning(String name) {
	}
}
