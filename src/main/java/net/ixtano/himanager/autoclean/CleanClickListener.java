/*
 * Handles a tap on a process row's status view: it opens the system details screen for that app's
 * package, then runs a clean task that removes the row without a freed-memory toast.
 */
package net.ixtano.himanager.autoclean;

import android.view.View;

import net.ixtano.himanager.common.IntentHelper;

class CleanClickListener implements View.OnClickListener {

	private final AppInfo item;
	final ProcessListAdapter adapter;

	CleanClickListener(ProcessListAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		IntentHelper.openAppDetails(adapter.context, item.packageName);
		// Cleared before the task starts, because CleanTask2 reads this adapter-wide flag only
		// when it finishes.
		adapter.reportSize = false;
		new CleanTask2(adapter).execute(new AppInfo[] { item });
	}
}
