/*
 * Click handler for sorting by the auto-start whitelist. It re-sorts the owner's auto-start
 * fragment first, then records the same key in sortKey.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class ActTaskAutostartSortClick implements View.OnClickListener {
	final FmActTaskMain owner;

	 ActTaskAutostartSortClick(FmActTaskMain fmActTaskMain) {
		this.owner = fmActTaskMain;
	}

	public void onClick(View paramView) {
		this.owner.autoStartFragment.resortAndNotify("sort_by_autostart_wlist");
		this.owner.sortKey = "sort_by_autostart_wlist";
	}
}
