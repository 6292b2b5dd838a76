/*
 * Runnable that adds one scanned app entry to the cache list. While the fragment is attached, it
 * also updates the summary text with the entry count and the formatted total size.
 */
package net.ixtano.himanager.ui.cleaner;

import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.softmng.AppEntry;

class CacheItemAdder implements Runnable {
	private final AppEntry		item;
	final FmCleanerCache		cache;

	CacheItemAdder(FmCleanerCache fm, AppEntry item) {
		cache = fm;
		this.item = item;
	}

	@Override
	public void run() {
		cache.cacheAdapter.add(item);
		cache.cacheAdapter.notifyDataSetChanged();
		// The adapter is updated even when the fragment is detached; the text updates are guarded
		// because Fragment.getString needs an attached fragment.
		if (cache.isAdded()) {
			cache.placeholderText
					.setText(cache.getString(
							R.string.cache_found_format, cache.cacheAdapter
									.getCount(), FormatUtils
									.formatSize(cache.cacheAdapter
											.getTotalSize())));
			cache.placeholderText.setVisibility(View.VISIBLE);
			// Right after an add the count is at least 1, so totalSizeText is hidden and keeps its
			// current text; the none-found text applies only to an empty adapter.
			cache.totalSizeText
					.setVisibility(cache.cacheAdapter.getCount() > 0 ? View.GONE
							: View.VISIBLE);
			cache.totalSizeText
					.setText(cache.cacheAdapter.getCount() > 0 ? cache.totalSizeText
							.getText()
							: cache.getString(R.string.cache_none_found));
		}
	}
}
