/*
 * Wraps a positive-button listener so that it receives the wheel's current index as which instead
 * of the button id.
 */
package net.ixtano.himanager.ui.dialog;

import android.content.DialogInterface;

import net.ixtano.himanager.ui.common.WheelView;

class WheelClickListener implements DialogInterface.OnClickListener {
	private final WheelView wheelView;
	private final DialogInterface.OnClickListener listener;

	/**
	 * The helper argument is not stored.
	 */
	WheelClickListener(DialogHelper ctx, WheelView wheelView, DialogInterface.OnClickListener listener) {
		this.wheelView = wheelView;
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		// With a null wheel view the click is dropped; otherwise example: third row selected gives
		// which = 2.
		if (null != wheelView)
			listener.onClick(dialog, wheelView.getCurrentItem());
	}

}
