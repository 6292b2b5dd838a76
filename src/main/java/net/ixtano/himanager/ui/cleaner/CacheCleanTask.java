/*
 * Cache clean logic inherited from LogicCleanCacheImpl, changed only on completion: it asks the
 * owning cache fragment, reached through the confirm and click listeners, to refresh its totals.
 * The start and progress hooks just call the base class.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Context;

import net.ixtano.himanager.cleaner.LogicCleanCacheImpl;

/**
 * 缓存清理任务
 * 
 */
class CacheCleanTask extends LogicCleanCacheImpl {
	final CacheCleanConfirmListener owner;
	CacheCleanTask(CacheCleanConfirmListener _owner, Context cxt) {
		super(cxt);
		owner = _owner;
	}

	@Override
	public void cleanCompleted() {
		owner.owner.cache.refreshTotals();
	}

	@Override
	public void cleanStart() {
		super.cleanStart();
	}

	@Override
	public void cleanning(String message) {
		super.cleanning(message);
	}

}
