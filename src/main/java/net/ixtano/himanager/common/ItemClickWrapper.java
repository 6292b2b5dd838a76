/*
 * Wraps a menu item's click listener so that the owning ItemMenuBuilder's panel is dismissed right
 * after the wrapped listener has run.
 */
package net.ixtano.himanager.common;

import android.view.View;

class ItemClickWrapper implements View.OnClickListener {
	final ItemMenuBuilder builder;
	private final View.OnClickListener listener;

	ItemClickWrapper(ItemMenuBuilder builder, View.OnClickListener listener) {
		this.builder = builder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
		builder.panel.dismiss();
	}
}
