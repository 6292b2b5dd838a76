/*
 * Click handler for sorting by installed date. It passes the key to the auto-start fragment's
 * resortAndNotify, then stores it as the owner's current sortKey.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class ActTaskInstalledDateSortClick implements View.OnClickListener {
	final FmActTaskMain owner;

	 ActTaskInstalledDateSortClick(FmActTaskMain paramFmActTaskMain) {
		this.owner = paramFmActTaskMain;
	}

	public void onClick(View paramView) {
		this.owner.autoStartFragment.resortAndNotify("sort_by_installed_date");
		this.owner.sortKey = "sort_by_installed_date";
	}
}
