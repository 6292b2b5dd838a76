/*
 * Check item that clears app caches: execute builds a LogicCleanCacheImpl on the application
 * context reached through the scan listener's task, runs clean and returns true without using the
 * callback.
 */
package net.ixtano.himanager.optimize;

import net.ixtano.himanager.cleaner.LogicCleanCacheImpl;

/**
 * 
 * @ClassName: CacheCleanItem
 * @Description: 优化一体化_缓存清理
 */
class CacheCleanItem extends CheckItem {

	final CacheScanListener owner;

	CacheCleanItem(CacheScanListener cachescanlistener, CheckState state,
			String title, String text) {
		super(state, title, text);
		owner = cachescanlistener;
	}

	@Override
	public boolean execute(ProgressCallback callback) {
		LogicCleanCacheImpl logiccacheimpl = new LogicCleanCacheImpl(
				owner.owner.activity.getApplicationContext());
		logiccacheimpl.clean();
		return true;
	}

}
