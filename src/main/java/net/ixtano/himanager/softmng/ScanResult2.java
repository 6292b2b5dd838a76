/*
 * Keeps the item list and running byte totals for a scan; each add or remove updates the totals so
 * that they stay in step with the list.
 */
package net.ixtano.himanager.softmng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 扫描结果集 可添加条目 删除条目
 */
public class ScanResult2 {
    public List items = new ArrayList();
    public long totalSize;

    // 选中的条目大小总和
    public long selectedSize;

    // 已删除的条目大小总和,累加用
    public long deletedSize;
    public int deletedCount;
    public AppEntry lastItem;

    public void reset() {
        if (null != items) {
            items.clear();
        }

        totalSize = 0;
        selectedSize = 0;
        deletedSize = 0;
        deletedCount = 0;
    }

    public void addItems(List appEntries) {
        for (Object obj : appEntries) {
            addItem((AppEntry) obj);
        }
    }

    public void addItem(AppEntry item) {
        item.selected = true;
        lastItem = item;
        items.add(item);
        selectedSize += item.dataSize;
        totalSize += item.getSize();
    }

    /**
     * The caller must be iterating items with it, since removal goes through the iterator. When
     * the file is already deleted, getSize gives the stored size, which moves from totalSize to
     * deletedSize.
     */
    public void removeItem(AppEntry item, Iterator it) {
        lastItem = item;
        selectedSize -= item.dataSize;
        totalSize -= item.getSize();
        deletedSize += item.getSize();
        ++deletedCount;
        it.remove();
    }

    public int count() {
        return items.size();
    }

}
