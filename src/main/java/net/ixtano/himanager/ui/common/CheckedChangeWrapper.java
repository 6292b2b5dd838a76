/*
 * Keeps a WidgetIconCheckbox in step with its inner checkBox, then forwards the change.
 */
package net.ixtano.himanager.ui.common;

import android.widget.CompoundButton;

class CheckedChangeWrapper implements CompoundButton.OnCheckedChangeListener {
	
	final WidgetIconCheckbox checkbox;

	public CheckedChangeWrapper(WidgetIconCheckbox widgeticoncheckbox, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		this.checkbox = widgeticoncheckbox;
		listener = onCheckedChangeListener;
	}

	private CompoundButton.OnCheckedChangeListener listener;

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// The widget copies its state from checkBox before the outside listener runs, so that
		// listener sees the updated widget.
		checkbox.setChecked(checkbox.checkBox.isChecked());
		listener.onCheckedChanged(compoundbutton, flag);
	}
}
