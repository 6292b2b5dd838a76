/*
 * Closes a BasePopup, with a vibration, when the Menu key is released while the popup is showing.
 */
package net.ixtano.himanager.ui.common;

import android.view.KeyEvent;
import android.view.View;

import net.ixtano.himanager.common.VibrateHelper;

class PopupKeyListener implements View.OnKeyListener {

	final BasePopup popup;

	PopupKeyListener(BasePopup basepopup) {
		this.popup = basepopup;
	}

	public boolean onKey(View view, int i, KeyEvent keyevent) {
		// Only the ACTION_UP event is acted on, so one press dismisses the popup once. Other keys
		// return false and pass through.
		if (i == KeyEvent.KEYCODE_MENU
				&& keyevent.getAction() == KeyEvent.ACTION_UP
				&& popup.popup.isShowing()) {
			popup.popup.dismiss();
			VibrateHelper.vibrate(view.getContext());
			return true;
		} else {
			return false;
		}
	}
}
