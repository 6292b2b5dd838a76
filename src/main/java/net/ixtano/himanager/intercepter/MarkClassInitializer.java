/*
 * Background job that wipes all marked numbers and mark classes, then reseeds type 1 and type 2
 * class names from resource arrays. It holds the static MarkedNumberStore.initializing flag up
 * while it runs. At the end it sets the one-time preference to false, so
 * reportMarkedClassesIfNeeded stops posting it.
 */
package net.ixtano.himanager.intercepter;

import net.ixtano.himanager.R;

class MarkClassInitializer implements Runnable {

	final MarkedNumberStore owner;

	MarkClassInitializer(MarkedNumberStore markedNumberStore) {
		owner = markedNumberStore;
	}

	@Override
	public void run() {
		MarkedNumberStore.initializing = true;
		owner.resetMarkData();
		String[] classNames = owner.context.getResources().getStringArray(R.array.type1_mark_class);
		// Stops one short of the array length, so the last entry of each array is never stored.
		for (int i = 0; i < classNames.length - 1; i++) {
			owner.addMarkClass(classNames[i], "1");
		}
		classNames = owner.context.getResources().getStringArray(R.array.type2_mark_class);
		for (int i = 0; i < classNames.length - 1; i++) {
			owner.addMarkClass(classNames[i], "2");
		}
		owner.prefs.setBoolean("key_init_report_marked_classes_for_beta4", false);
		MarkedNumberStore.initializing = false;
	}
}
