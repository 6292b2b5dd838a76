/*
 * Click handler that passes the "sort_by_installed_date" key to the report adapter's
 * setSearchKeyword; the adapter decides what the key does.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.view.View;

class SortByInstalledDateListener implements View.OnClickListener {

	final ActAdReport actAdInterceptor;

	SortByInstalledDateListener(ActAdReport actAdInterceptor) {
		this.actAdInterceptor = actAdInterceptor;
	}

	@Override
	public void onClick(View v) {
		this.actAdInterceptor.adapter.setSearchKeyword("sort_by_installed_date");
	}
}
