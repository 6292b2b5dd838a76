package net.ixtano.himanager.power;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Grid adapter over ready-made mode buttons: each item is the button itself. The list is held,
 * not copied, so callers change it in place and then call notifyDataSetChanged.
 */
public class PowerModeAdapter extends BaseAdapter {
	private final List<? extends View> buttons;

	public PowerModeAdapter(List<? extends View> buttons) {
		this.buttons = buttons;
	}

	@Override
	public int getCount() {
		return buttons.size();
	}

	@Override
	public Object getItem(int position) {
		return buttons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buttons.get(position);
	}
}
