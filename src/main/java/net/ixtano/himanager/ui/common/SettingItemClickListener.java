/*
 * Forwards a click to the callback, passing the WidgetSettingItem instead of the view that was
 * actually clicked.
 */
package net.ixtano.himanager.ui.common;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener {
	
	final WidgetSettingItem item;

	SettingItemClickListener(WidgetSettingItem widgetsettingitem,
			View.OnClickListener onsettingitemclicklistener) {
		this.item = widgetsettingitem;
		callback = onsettingitemclicklistener;
	}

	private final View.OnClickListener callback;

	public void onClick(View v) {
		callback.onClick(item);
	}
}
