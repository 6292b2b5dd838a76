/*
 * Orders AppEntry objects from largest to smallest, by trafficBytes or by memBytes as chosen by
 * the flag given at construction.
 */
package net.ixtano.himanager.taskclean;

import java.util.Comparator;

public class AppEntryComparator implements Comparator {
    public boolean byTraffic;

    public AppEntryComparator(boolean byTraffic) {
        this.byTraffic = byTraffic;
    }

    @Override
    public int compare(Object o1, Object o2) {
        AppEntry lhs = (AppEntry) o1;
        AppEntry rhs = (AppEntry) o2;

        return compareEntries(lhs, rhs);
    }

    public int compareEntries(AppEntry par1, AppEntry par2) {
        int result = 0;

        if (par1 != null && par2 != null) {
            long left = byTraffic ? par1.trafficBytes : par1.memBytes;
            long right = byTraffic ? par2.trafficBytes : par2.memBytes;

            // The arguments are swapped so larger values sort first: traffic 300 against 100 gives
            // Long.compare(100, 300) = -1, which puts the first entry ahead. A null on either side
            // compares as equal.
            result = Long.compare(right, left);
        }
        return result;
    }
}
