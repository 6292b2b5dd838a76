/*
 * Click listener that passes each click straight to the wrapped listener given at construction.
 * The progress button is kept only as a reference.
 */
package net.ixtano.himanager.ui.task;

import android.view.View;

class ProgressButtonTapForwarder implements View.OnClickListener {
	final WidgetProgressButton owner;
	private final View.OnClickListener listener;
	 ProgressButtonTapForwarder(WidgetProgressButton paramWidgetProgressButton, View.OnClickListener paramOnClickListener) {
		this.owner = paramWidgetProgressButton;
		this.listener = paramOnClickListener;
	}

	public void onClick(View paramView) {
		this.listener.onClick(paramView);
	}
}
