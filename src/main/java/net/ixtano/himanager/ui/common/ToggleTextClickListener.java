/*
 * On click, flips the checked state of a WidgetToggleLeftRightText and then forwards the click.
 */
package net.ixtano.himanager.ui.common;

import android.view.View;

class ToggleTextClickListener implements View.OnClickListener {

	final WidgetToggleLeftRightText text;

	ToggleTextClickListener(WidgetToggleLeftRightText widgetToggleLeftRightText,
			View.OnClickListener onclicklistener) {
		text = widgetToggleLeftRightText;
		listener = onclicklistener;
	}

	private final View.OnClickListener listener;

	public void onClick(View view) {
		// Flipping before forwarding lets the listener read the new state.
		text.setChecked(!text.isChecked());
		listener.onClick(view);
	}
}
