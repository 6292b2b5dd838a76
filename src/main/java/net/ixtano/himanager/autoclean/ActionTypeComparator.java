/*
 * Orders ComponentInfo entries so that WIDGET components come before all others. CleanServicesTask
 * sorts with it so that widget components are handled first.
 */
package net.ixtano.himanager.autoclean;

import java.util.Comparator;

class ActionTypeComparator implements Comparator {
	final CleanServicesTask owner;

	ActionTypeComparator(CleanServicesTask task) {
		owner = task;
	}

	public int compareTypes(ComponentInfo component1, ComponentInfo component2) {
		boolean actionType1 = (component1 != null && component1.type == ComponentType.WIDGET);
		boolean actionType2 = (component2 != null && component2.type == ComponentType.WIDGET);
		// A null entry counts as non-widget. A widget against a non-widget gives 0 - 1 = -1, so
		// the widget sorts first.
		return (actionType2 ? 1 : 0) - (actionType1 ? 1 : 0);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareTypes((ComponentInfo) lhs, (ComponentInfo) rhs);
	}
}
