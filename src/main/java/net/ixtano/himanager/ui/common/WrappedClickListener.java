/*
 * Click listener that runs the wrapped listener and then dismisses the arrow popup, so a popup
 * entry closes its popup after acting.
 */
package net.ixtano.himanager.ui.common;

import android.view.View;

class WrappedClickListener implements View.OnClickListener {
	private final View.OnClickListener listener;
	private final ArrowPopupWindow popup;
	final Main main;
	WrappedClickListener(Main paramMain, View.OnClickListener paramOnClickListener,
			ArrowPopupWindow paramArrowPopupWindow) {
		main = paramMain;
		listener = paramOnClickListener;
		popup = paramArrowPopupWindow;
	}

	@Override
	public void onClick(View view) {
		// The wrapped listener must not be null, and it runs before the dismissal.
		listener.onClick(view);
		popup.dismiss();
	}
}
