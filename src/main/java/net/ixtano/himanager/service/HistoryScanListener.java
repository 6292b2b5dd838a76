/*
 * Receives history scan events for AutoCleanTrashService. scanStart counts the task. scanCompleted
 * filters the results by settings, stores the kept count and starts a LogicCleanHistoryImpl, whose
 * HistoryCleanListener reports back.
 */
package net.ixtano.himanager.service;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.cleaner.BeanHistory;
import net.ixtano.himanager.cleaner.IHistoryEventListener;
import net.ixtano.himanager.cleaner.LogicCleanHistoryImpl;

/**
 * 扫描历史记录结束后执行清理历史记录任务
 */
class HistoryScanListener implements IHistoryEventListener {
	final AutoCleanTrashService service;

	HistoryScanListener(AutoCleanTrashService service) {
		this.service = service;
	}

	@Override
	public void scanCompleted(List<BeanHistory> result) {
		List<BeanHistory> finalList = new ArrayList<BeanHistory>();
		// Items with a null type are dropped, and types default to unchecked. For example, five
		// results where one has a null type and two have checked types give historyCount 2.
		for (BeanHistory bean : result) {
			if (bean.type != null) {
				if (service.settingHelper.getCleanItemChecked(bean.type.name(), false)) {
					finalList.add(bean);
				}
			}
		}
		service.historyCount = finalList.size();
		LogUtil.debug(this, MessageFormat.format("CleanService History scanCompleted result{0},finlResult{1}", result,finalList));
		new LogicCleanHistoryImpl(service.getBaseContext(), finalList,
				new HistoryCleanListener(this)).clean();
	}

	@Override
	public void scanStart() {
		LogUtil.debug(this, "CleanService History scanStart");
		service.pendingTasks++;
	}
}
