/*
 * On click, flips the detail area of a WidgetShrinkItem and then forwards the click.
 */
package net.ixtano.himanager.ui.common;

import android.view.View;

class ShrinkItemClickListener implements View.OnClickListener {

	final WidgetShrinkItem item;

	ShrinkItemClickListener(WidgetShrinkItem widgetshrinkitem,
			View.OnClickListener onclicklistener) {
		item = widgetshrinkitem;
		listener = onclicklistener;
	}

	private final View.OnClickListener listener;

	public void onClick(View view) {
		// The flip happens first, so the forwarded listener sees the new detail state.
		item.setDetailShow(!item.isDetailVisible());
		listener.onClick(view);
	}
}
