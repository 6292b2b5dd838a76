/*
 * Receives cache scan events for AutoCleanTrashService. It counts the task in scanStart and adds
 * each found entry's dataSize to the service's cacheTotalSize. On scanCompleted it starts a
 * LogicCleanCacheImpl, whose CacheCleanListener reports back.
 */
package net.ixtano.himanager.service;

import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.cleaner.ICacheEventListener;
import net.ixtano.himanager.cleaner.ICleanEventListener;
import net.ixtano.himanager.cleaner.LogicCleanCacheImpl;
import net.ixtano.himanager.softmng.AppEntry;

/**
 * 扫描缓存结束后执行清理缓存任务
 */
class CacheScanListener implements ICacheEventListener {
	final AutoCleanTrashService service;

	CacheScanListener(AutoCleanTrashService service) {
		this.service = service;
	}

	@Override
	public void cacheFound(AppEntry cache) {
		service.cacheTotalSize += cache.dataSize;
	}

	@Override
	public void scanCompleted(List<AppEntry> result) {
		ICleanEventListener listener = new CacheCleanListener(this);
		LogicCleanCacheImpl cleaner = new LogicCleanCacheImpl(
				service.getApplicationContext(), listener);
		// The cleaner runs only after a 15-second sleep on the calling thread. If the sleep is
		// interrupted, the clean is skipped and only the stack trace is printed.
		try {
			LogUtil.debug(this, "延时15秒后再执行清理缓存");
			Thread.sleep(15000);
			LogUtil.debug(this, "开始执行清理缓存");
			cleaner.clean();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void scanStart() {
		LogUtil.debug(this, "CleanService Cache scanStart");
		service.pendingTasks++;
	}
}
