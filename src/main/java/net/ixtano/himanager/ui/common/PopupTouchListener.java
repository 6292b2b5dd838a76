/*
 * Dismisses a BasePopup when a touch lands outside its window.
 */
package net.ixtano.himanager.ui.common;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

	final BasePopup popup;

	PopupTouchListener(BasePopup basepopup) {
		this.popup = basepopup;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		// Action 4 is MotionEvent.ACTION_OUTSIDE. Returning true consumes it, and all other events
		// pass on.
		if (motionevent.getAction() == 4) {
			popup.popup.dismiss();
			return true;
		} else {
			return false;
		}
	}
}
