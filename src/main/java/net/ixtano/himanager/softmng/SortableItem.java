/*
 * Orders items with pinned ones first, then by title in natural String order; comparing with null
 * gives 0, and compareTo needs another SortableItem.
 */
package net.ixtano.himanager.softmng;

/**
 * 可排序的条目
 */
public class SortableItem implements Comparable {
    public long timestamp;
    public boolean pinned;

    public String title;
    public String description;

    public int compareItem(final SortableItem another) {
        if (null == another) {
            return 0;
        }

        // 先置顶,再按名称
        return pinned != another.pinned ? ((another.pinned) ? -1 : 1) : title
                .compareTo(another.title);
    }

    @Override
    public int compareTo(Object another) {
        return compareItem(((SortableItem) another));
    }

}
