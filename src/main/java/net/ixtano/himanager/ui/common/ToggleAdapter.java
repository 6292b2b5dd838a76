/*
 * List adapter whose items are WidgetMutiStateToggle views, each returned as its own row view.
 */
package net.ixtano.himanager.ui.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

class ToggleAdapter extends BaseAdapter {

	final WidgetFastToggles toggles;

	/**
	 * This is a raw list, so each element must be a WidgetMutiStateToggle or getToggle throws
	 * ClassCastException.
	 */
	private List items;

	public ToggleAdapter(WidgetFastToggles fasttoggles, List list) {
		toggles = fasttoggles;
		items = list;
	}

	public WidgetMutiStateToggle getToggle(int paramInt) {
		return (WidgetMutiStateToggle) this.items.get(paramInt);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return getToggle(position);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// convertView is ignored because each toggle is itself the row view. The item id is simply
		// the position.
		return getToggle(paramInt);
	}
}
