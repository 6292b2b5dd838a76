/*
 * Starts a cache clean from a button. If the cache list has entries it asks for confirmation, and
 * CacheCleanConfirmListener runs the clean; an empty list only shows a no-cache toast.
 */
package net.ixtano.himanager.ui.cleaner;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.ToastUtils;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * 缓存清理单击监听
 * 
 * 
 */
class CacheCleanClickListener implements View.OnClickListener {
	private final String	title;
	final FmCleanerCache	cache;

	CacheCleanClickListener(FmCleanerCache fm, String title) {
		cache = fm;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		// The count comes from the adapter, so entries that CacheItemAdder added during a scan
		// count here.
		if (cache.cacheAdapter.getCount() > 0) {
			DialogHelper dh = new DialogHelper(cache.getActivity());
			dh.showConfirm(title, cache.getString(R.string.cache_clean_confirm),
					new CacheCleanConfirmListener(this),
					cache.getString(android.R.string.ok), true);
		} else {
			ToastUtils.showShortToast(cache.getActivity(), cache.getString(R.string.cache_none_found));
		}
	}
}
