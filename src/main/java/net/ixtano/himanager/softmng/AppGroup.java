/*
 * Named group of AppEntry items that reports its member count, its summed size and a formatted
 * caption built from both. The list is held by reference, so changes the caller makes to it show
 * up in count, getItem and totalSize.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;

public class AppGroup {
    /**
     * 组名
     */
    private CharSequence groupName;
    /**
     * 组内成员
     */
    private List items;

    public boolean selected;

    public AppGroup(String groupName, List children) {
        this.groupName = groupName;
        this.items = children;
    }

    public int count() {
        return items.size();
    }

    public CharSequence describe(Context context) {
        return context.getString(R.string.group_name_size_format, groupName,
                count(), FormatUtils.formatSize(this.totalSize()));
    }

    public AppEntry getItem(int position) {
        return (AppEntry)items.get(position);
    }

    long totalSize() {
        long size = 0L;
        // Adds each member's size field in the loop header; an empty group gives 0.
        for (Iterator iter = items.iterator(); iter.hasNext(); size += ((AppEntry)iter.next()).size) {}
        return size;
    }

    public List getItems() {
        return items;
    }
}
