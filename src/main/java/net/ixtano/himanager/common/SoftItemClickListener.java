/*
 * Sort-menu item listener: it reports the chosen SortField to the FmSoftBase callback through
 * onSortChanged, then dismisses the builder's panel so the popup closes after the choice.
 */
package net.ixtano.himanager.common;

import android.view.View;

import net.ixtano.himanager.ui.softmng.FmSoftBase;
import net.ixtano.himanager.ui.softmng.SortField;

class SoftItemClickListener implements View.OnClickListener {
	final ItemMenuBuilder builder;
	private final FmSoftBase base;
	private final SortField state;

	SoftItemClickListener(ItemMenuBuilder builder, FmSoftBase base, SortField state) {
		this.builder = builder;
		this.base = base;
		this.state = state;
	}

	@Override
	public void onClick(View v) {
		base.onSortChanged(state);
		builder.panel.dismiss();
	}
}
