/*
 * Keeps the system-cache row's detail text in step with a cache scan. scanStart shows a loading
 * label. Each cacheFound adds the entry's data size to a running total and shows the formatted
 * sum. scanCompleted shows the empty label only when the total is still zero. Every update is
 * skipped while the fragment is detached.
 */
package net.ixtano.himanager.ui.cleaner;

import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.ICacheEventListener;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.softmng.AppEntry;

class CacheScanListener implements ICacheEventListener {
    /**
     * Running sum of dataSize over the entries found so far. Nothing in this class resets it.
     */
    long totalSize;
    final FmCleanerMain main;

    CacheScanListener(FmCleanerMain main) {
        this.main = main;
        totalSize = 0;
    }

    @Override
    public void cacheFound(AppEntry cacheInfo) {
        totalSize += cacheInfo.dataSize;
        // isPositive stays false only while every entry found so far had size zero. In that case
        // no update happens here, and inside the branch the ternary can only choose the sized
        // title.
        boolean isPositive = totalSize > 0;

        if (isPositive && main.isAdded()) {
            main.updateSettingItemDetail(
                    R.id.list_item_title_sys_cache,
                    isPositive ? main.getString(R.string.fm_cleaner_list_title_version3,
                            FormatUtils.formatSize(totalSize)) : main
                            .getString(R.string.fm_cleaner_list_title_version2),
                    isPositive);
        }
    }

    @Override
    public void scanCompleted(List cacheInfos) {
        if (totalSize == 0 && main.isAdded()) {
            main.updateSettingItemDetail(R.id.list_item_title_sys_cache,
                    main.getString(R.string.fm_cleaner_list_title_version2),
                    false);
        }
    }

    @Override
    public void scanStart() {
        if (main.isAdded()) {
            main.updateSettingItemDetail(R.id.list_item_title_sys_cache,
                    main.getString(R.string.fm_cleaner_loading), true);
        }
    }
}
