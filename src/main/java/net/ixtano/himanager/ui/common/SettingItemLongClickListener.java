/*
 * Forwards a long click to the callback, with the WidgetSettingItem passed as the view.
 */
package net.ixtano.himanager.ui.common;

import android.view.View;

class SettingItemLongClickListener implements View.OnLongClickListener {
	
	final WidgetSettingItem item;

	SettingItemLongClickListener(WidgetSettingItem widgetsettingitem,
			View.OnLongClickListener onsettingitemlongclicklistener) {
		this.item = widgetsettingitem;
		callback = onsettingitemlongclicklistener;
	}

	private final View.OnLongClickListener callback;

	public boolean onLongClick(View v) {
		callback.onLongClick(item);
		// The long click is always consumed, whatever the callback does, so no ordinary click
		// follows it.
		return true;
	}
}
