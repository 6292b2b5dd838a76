/*
 * Shows the cache cleaner when the cache item is clicked by replacing content_frame with a new
 * FmCleanerCache titled with the clean-cache string, passing true as the last argument. The owning
 * task's activity must be a FragmentActivity, or the cast throws.
 */
package net.ixtano.himanager.optimize;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;
import net.ixtano.himanager.ui.cleaner.FmCleanerCache;

/**
 * 
 * @ClassName: CacheCleanerClickListener
 * @Description: 缓存
 */
class CacheCleanerClickListener implements android.view.View.OnClickListener {

	final CacheScanListener owner;

	CacheCleanerClickListener(CacheScanListener cachescanlistener) {
		owner = cachescanlistener;
	}

	@Override
	public void onClick(View view) {
		AppUtils.replaceFragment((FragmentActivity) owner.owner.activity,
				R.id.content_frame, 
				FmCleanerCache.newInstance(owner.owner.activity.getString(R.string.opt_clean_cache_title)), 
				true);
	}
}
