/*
 * Orders ComponentInfo entries so WIDGET components come before all others; AutoStartOptimizeTask
 * sorts with it before disabling components.
 */
package net.ixtano.himanager.autoclean;

import java.util.Comparator;

class ComponentComparator implements Comparator {
    final AutoStartOptimizeTask task;

    ComponentComparator(AutoStartOptimizeTask parent) {
        task = parent;
    }

    public int compareComponents(ComponentInfo c1, ComponentInfo c2) {
        boolean c1Important = false;
        boolean c2Important = false;

        if (c1 != null && c1.type == ComponentType.WIDGET) {
            c1Important = true;
        }

        if (c2 != null && c2.type == ComponentType.WIDGET) {
            c2Important = true;
        }

        // Example: c1 WIDGET and c2 BOOT_COMPLETED give 0 - 1 = -1, so c1 sorts first. Two
        // non-widgets, or nulls, compare equal, and Collections.sort is stable, so their order is
        // kept.
        return (c2Important ? 1 : 0) - (c1Important ? 1 : 0);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareComponents((ComponentInfo) o1, (ComponentInfo) o2);
    }
}
