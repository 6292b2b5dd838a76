/*
 * Forwards each cache entry found by a scan to the fragment's onScanResult. Start and completion
 * events are ignored, so the list is built only from individual cacheFound calls.
 */
package net.ixtano.himanager.ui.cleaner;

import java.util.List;

import net.ixtano.himanager.cleaner.ICacheEventListener;
import net.ixtano.himanager.softmng.AppEntry;

/**
 * 缓存扫描事件监听器
 * 
 */
class CacheScanListener2 implements ICacheEventListener {
	final FmCleanerCache	cache;

	CacheScanListener2(FmCleanerCache fm) {
		cache = fm;
	}

	@Override
	public void cacheFound(AppEntry entry) {
		cache.onScanResult(entry);
	}

	@Override
	public void scanCompleted(List items) {
	}

	@Override
	public void scanStart() {
	}

}
