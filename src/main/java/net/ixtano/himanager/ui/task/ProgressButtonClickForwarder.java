/*
 * Click listener that forwards each click unchanged to the listener supplied at construction. The
 * progress button reference is only stored.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class ProgressButtonClickForwarder implements View.OnClickListener {
	private final View.OnClickListener listener;
	final WidgetProgressButton owner;

	 ProgressButtonClickForwarder(WidgetProgressButton paramWidgetProgressButton, View.OnClickListener paramOnClickListener) {
		this.owner = paramWidgetProgressButton;
		this.listener = paramOnClickListener;
	}

	public void onClick(View paramView) {
		this.listener.onClick(paramView);
	}
}
