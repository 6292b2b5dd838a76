/*
 * Orders AppEntry objects for list sorting. The SortField given at construction picks the field to
 * compare, and the SortOrder sets the direction. compareItems holds all the logic, and compare
 * only casts its arguments, so it must be given AppEntry objects only. The context is used only to
 * ask whether an entry is installed.
 */
package net.ixtano.himanager.softmng;

import android.content.Context;

import java.util.Comparator;

import net.ixtano.himanager.ui.softmng.SortOrder;
import net.ixtano.himanager.ui.softmng.SortField;

public class AppComparator implements Comparator {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 排序顺序
     */
    private SortOrder sortOrder;
    /**
     * 排序参考字段
     */
    private SortField sortKey;

    public AppComparator(Context context, SortOrder sortOrder, SortField sortKey) {
        this.sortOrder = sortOrder;
        this.sortKey = sortKey;
        this.context = context;
    }

    /**
     * Returns 0 for any SortField not handled below, so such entries are left unordered relative
     * to each other.
     */
    public int compareItems(AppEntry entry1, AppEntry entry2) {
        int result = 0;
        boolean isAsc = sortOrder == SortOrder.ASC;

        if (sortKey == SortField.DATE) {
            // Equal dates compare as 0 both ways, as the Comparator
            // contract requires.
            long date1 = entry1.getLastModified() - entry2.getLastModified();
            int rc1 = Long.signum(date1);
            long date2 = entry2.getLastModified() - entry1.getLastModified();
            int rc2 = Long.signum(date2);
            // In ASC mode the sign comes from entry2 minus entry1. With dates 100 and 50 the
            // result is -1, so the newer entry sorts first.
            result = isAsc ? rc2 : rc1;
        } else if (sortKey == SortField.TITLE) {
            result = isAsc ? entry1.getLabel().compareTo(entry2.getLabel()) : entry2.getLabel()
                    .compareTo(entry1.getLabel());
            // Equal labels fall back to version code, always lower first, whatever the sortOrder.
            if (result == 0)
                result = entry1.getVersionCode() - entry2.getVersionCode();
        } else if (sortKey == SortField.SIZE) {
            long size = isAsc ? (entry1.getSize() - entry2.getSize()) : (entry2.getSize() - entry1
                    .getSize());
            // Only the sign of the long difference is kept, so sizes differing by more than 2^31
            // bytes still order correctly.
            result = Long.signum(size);
        } else if (sortKey == SortField.APPSTATE) {
            // An installed entry maps to 0 and an uninstalled one to 1. In ASC mode, rc2 - rc1
            // gives 1 when only entry1 is installed, so uninstalled entries come first.
            int rc1 = entry1.isInstalled(context) ? 0 : 1;
            int rc2 = entry2.isInstalled(context) ? 0 : 1;
            result = isAsc ? rc2 - rc1 : rc1 - rc2;
        } else if (sortKey == SortField.SUGGEST) {
            // ASC is reversed here: higher suggestion values come first.
            result = isAsc ? entry2.suggestion - entry1.suggestion : entry1
                    .suggestion - entry2.suggestion;
        } else if (sortKey == SortField.UNI_SCALE) {
            result = isAsc ? (entry1.uninScale - entry2.uninScale)
                    : (entry2.uninScale - entry1.uninScale);
        } else if (sortKey == SortField.SAFE_NUM) {
            result = isAsc ? (entry1.numOfSafeUser - entry2.numOfSafeUser)
                    : (entry2.numOfSafeUser - entry1.numOfSafeUser);
        } else if (sortKey == SortField.PATH) {
            result = isAsc ? entry1.apkFile.getPath()
                    .compareTo(entry2.apkFile.getPath()) : entry2.apkFile.getPath()
                    .compareTo(entry1.apkFile.getPath());
        } else if (sortKey == SortField.PACKVERCODE) {
            result = isAsc ? entry1.packageName.compareTo(entry2.packageName) : entry2
                    .packageName.compareTo(entry1.packageName);
            // A shared package name falls back to version code, and this time the tie-break
            // follows sortOrder.
            if (result == 0) {
                result = isAsc ? entry1.getVersionCode() - entry2.getVersionCode()
                        : entry2.getVersionCode() - entry1.getVersionCode();
            }
        } else if (sortKey == SortField.APPTYPE) {
            int rc1 = entry1.typeOrdinal;
            int rc2 = entry2.typeOrdinal;
            // ASC puts higher type ordinals first, because rc2 - rc1 is used.
            result = isAsc ? rc2 - rc1 : rc1 - rc2;
        } else if (sortKey == SortField.NOT_SUGGEST_MOVE) {
            // Pinned entries map to 1, so in ASC mode they sort before unpinned ones.
            int rc1 = entry1.pinned ? 1 : 0;
            int rc2 = entry2.pinned ? 1 : 0;
            result = isAsc ? rc2 - rc1 : rc1 - rc2;
        }

        return result;
    }

    @Override
    public int compare(Object o, Object o2) {
        return compareItems((AppEntry)o, (AppEntry)o2);
    }

}
