/*
 * Handles a tap on a process row itself: it sets the adapter to report freed memory and kills that
 * app's process through a clean task, without opening a details screen.
 */
package net.ixtano.himanager.autoclean;

import android.view.View;

class ForceCleanClickListener implements View.OnClickListener {

	private final AppInfo item;
	final ProcessListAdapter adapter;

	ForceCleanClickListener(ProcessListAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.reportSize = true;
		new CleanTask2(adapter).execute(new AppInfo[] { item });
	}
}
