/*
 * Click handler that passes the "sort_by_appname" key to the report adapter's setSearchKeyword;
 * the adapter decides what the key does.
 */
package net.ixtano.himanager.ui.adintercepter;

import android.view.View;

class SortByAppNameListener implements View.OnClickListener {

	final ActAdReport actAdInterceptor;

	SortByAppNameListener(ActAdReport actAdInterceptor) {
		this.actAdInterceptor = actAdInterceptor;
	}

	@Override
	public void onClick(View v) {
		this.actAdInterceptor.adapter.setSearchKeyword("sort_by_appname");
	}
}
