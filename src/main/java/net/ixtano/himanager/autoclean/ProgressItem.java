/*
 * Progress record for one task, added to and removed from the adapter's progressList by
 * ToggleComponentTask. Its progress runs from 0 to 100.
 */
package net.ixtano.himanager.autoclean;

class ProgressItem {
	int progress;
	boolean enabled;
	String packageName;
	
	final AutoStartListAdapter adapter;
	
	ProgressItem(AutoStartListAdapter autoStartListAdapter) {
		this.adapter = autoStartListAdapter;
	}
}
