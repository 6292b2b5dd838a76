/*
 * Links the end of a cache clean back to the service: cleanCompleted reaches AutoCleanTrashService
 * through the CacheScanListener that created this listener and calls onTaskFinished, while the
 * other callbacks only log or do nothing.
 */
package net.ixtano.himanager.service;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.cleaner.ICleanEventListener;

/**
 * 清理缓存完成后调用
 */
class CacheCleanListener implements ICleanEventListener {
	final CacheScanListener cacheScanListener;

	CacheCleanListener(CacheScanListener listener) {
		this.cacheScanListener = listener;
	}

	@Override
	public void clean() {

	}

	@Override
	public void cleanCompleted() {
		LogUtil.debug(this, "CleanService Cache cleanCompleted");
		cacheScanListener.service.onTaskFinished();
	}

	@Override
	public void cleanStart() {
		LogUtil.debug(this, "CleanService Cache cleanStart");
	}

	@Override
	public void cleanning(String name) {
	}
}
