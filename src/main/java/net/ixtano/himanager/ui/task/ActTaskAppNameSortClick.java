/*
 * Click handler that switches the owner's sort to app name. It records the key in sortKey, then
 * asks the auto-start fragment to re-sort and refresh.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class ActTaskAppNameSortClick implements View.OnClickListener {
	final FmActTaskMain owner;

	 ActTaskAppNameSortClick(FmActTaskMain fmActTaskMain) {
		this.owner = fmActTaskMain;
	}

	public void onClick(View paramView) {
		this.owner.sortKey = "sort_by_appname";
		this.owner.autoStartFragment.resortAndNotify("sort_by_appname");
	}
}
