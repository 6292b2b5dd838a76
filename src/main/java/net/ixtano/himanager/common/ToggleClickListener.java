/*
 * Click listener for a toggle row: it flips the ToggleButton with id android.R.id.toggle inside
 * the clicked view before calling the wrapped listener, so that listener sees the new checked
 * state.
 */
package net.ixtano.himanager.common;

import android.view.View;
import android.widget.ToggleButton;

class ToggleClickListener implements View.OnClickListener {
	private final View.OnClickListener listener;

	ToggleClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		ToggleButton iv = (ToggleButton) v
				.findViewById(android.R.id.toggle);

		iv.setChecked(!iv.isChecked());

		listener.onClick(v);
	}
}
