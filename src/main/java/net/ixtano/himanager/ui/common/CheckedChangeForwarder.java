package net.ixtano.himanager.ui.common;

import android.widget.CompoundButton;

/**
 * Forwards checked changes to the MyToggleButton's checked change listener,
 * if any.
 */
public class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {

	final MyToggleButton parent;

	public CheckedChangeForwarder(MyToggleButton parent) {
		this.parent = parent;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The listener is read on each event, so one set later still receives changes. With none
		// set, the event is dropped.
		if (parent.checkedChangeListener != null) {
			parent.checkedChangeListener.onCheckedChanged(buttonView, isChecked);
		}
	}

}
