/*
 * Ends the trash part of a clean pass. cleanStart posts the trash-cleaning status, and
 * cleanCompleted calls onTaskFinished on the service, which may post the final summary.
 */
package net.ixtano.himanager.service;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.ICleanEventListener;

/**
 * 清理垃圾结束后调用
 */
class TrashCleanListener implements ICleanEventListener {
	final AutoCleanTrashService service;

	TrashCleanListener(AutoCleanTrashService service) {
		this.service = service;
	}

	@Override
	public void clean() {

	}

	@Override
	public void cleanCompleted() {
		// onTaskFinished runs before the log line, so the summary may already be posted when this
		// line logs.
		service.onTaskFinished();
		LogUtil.debug(this, "CleanService Trash cleanCompleted");
	}

	@Override
	public void cleanStart() {
		LogUtil.debug(this, "CleanService Trash cleanStart");
		service.notifyStatus(R.string.ll_start_clean_trash_status);
	}

	@Override
	public void cleanning(String name) {
		LogUtil.debug(this, "cleanning..");
	}
}
