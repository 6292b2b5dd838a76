/*
 * Click handler for sorting by start-event state. It stores the key in the owner's sortKey, then
 * has the auto-start fragment re-sort and refresh.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class ActTaskStartEventSortClick implements View.OnClickListener {
	final FmActTaskMain owner;

	ActTaskStartEventSortClick(FmActTaskMain fmActTaskMain) {
		this.owner = fmActTaskMain;
	}

	public void onClick(View paramView) {
		this.owner.sortKey = "sort_by_startevent_enable";
		this.owner.autoStartFragment.resortAndNotify("sort_by_startevent_enable");
	}
}
