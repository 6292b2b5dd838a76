/*
 * Turns cache-scan events into one live CacheCleanItem on the owning CheckScanTask. scanStart must
 * run first: it resets the running total, creates the item, publishes it and adds it to the task's
 * items. Each cacheFound then adds the entry's data size to the total and publishes the same item
 * again with the new total in its text.
 */
package net.ixtano.himanager.optimize;

import java.util.List;

import net.ixtano.common.util.LogUtil;
import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.ICacheEventListener;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.softmng.AppEntry;

/**
 * 
 * @ClassName: CacheScanListener
 * @Description: 系统缓存扫描监听
 */
class CacheScanListener implements ICacheEventListener {

	CheckItem current;
	long totalSize;
	final CheckScanTask owner;

	CacheScanListener(CheckScanTask checkscantask) {
		owner = checkscantask;
	}

	@Override
	public void cacheFound(AppEntry appentry) {
		totalSize += appentry.dataSize;
		// Once a non-zero total has been seen, the item switches to AUTO_OPTIMIZE; nothing here
		// switches it back during the scan.
		if (totalSize > 0L) {
			current.setState(CheckState.AUTO_OPTIMIZE);
		}
		LogUtil.debug(this, "cacheFound-->" + totalSize);
		current.setText(owner.activity.getString(R.string.opt_clean_cache_title),
				owner.activity.getString(R.string.opt_clean_cache_desc, new Object[] { FormatUtils
						.formatSize(totalSize) }));
		owner.publishItem(current, owner.activity
				.getString(R.string.opt_clean_cache_suggestion));
	}

	@Override
	public void scanCompleted(List list) {

	}

	@Override
	public void scanStart() {
		totalSize = 0L;
		current = new CacheCleanItem(this, CheckState.OPTIMIZED,
				owner.activity.getString(R.string.opt_clean_cache_title),
				owner.activity.getString(R.string.opt_clean_cache_desc, new Object[] { FormatUtils
						.formatSize(totalSize) }));
		current.setClickListener(new CacheCleanerClickListener(this));
		owner.publishItem(current, owner.activity
				.getString(R.string.opt_clean_cache_suggestion));
		owner.items.add(current);
	}

}
